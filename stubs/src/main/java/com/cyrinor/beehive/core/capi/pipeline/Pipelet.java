// Stand-in for the host's pipelet: one step of a pipeline, run on the pipeline dictionary; the host creates it
// by name (registration key pipelet.<name>), sets its configuration and calls init() once.
package com.cyrinor.beehive.core.capi.pipeline;

import java.util.Properties;

public abstract class Pipelet
{
    /** Go on to the next step. */
    public static final int PIPELET_NEXT = 0;
    /** Leave by the error transition. */
    public static final int PIPELET_ERROR = 1;

    private Properties configuration = new Properties();

    public abstract int execute(PipelineDictionary dict) throws PipeletExecutionException;

    public void init() throws PipelineInitializationException
    {
    }

    /** The pipelet's configuration values by name. */
    public Properties getConfiguration()
    {
        return configuration;
    }

    /** Host side: the configuration registered for the pipelet. */
    public void setConfiguration(Properties configuration)
    {
        this.configuration = configuration;
    }
}
