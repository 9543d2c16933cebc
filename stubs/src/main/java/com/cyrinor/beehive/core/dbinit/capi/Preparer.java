// Stand-in for the host's database migration preparer: positional parameters, then prepare and migrate.
package com.cyrinor.beehive.core.dbinit.capi;

import java.util.List;

public abstract class Preparer
{
    private List<String> parameters = List.of();

    /** Host side: the preparer's parameters as configured, comma-separated. */
    public void setParameters(String parameters)
    {
        this.parameters = List.of(parameters.split("\\s*,\\s*"));
    }

    public int getNumberOfParameters()
    {
        return parameters.size();
    }

    public String getParameter(int index)
    {
        return parameters.get(index);
    }

    public boolean checkParameters()
    {
        return true;
    }

    public abstract boolean prepare();

    public abstract boolean migrate();
}
