// Stand-in for the host's state definition helper: the display name of a state of a state group
// (the stand-in has no localized names, so it is the state's name).
package com.cyrinor.beehive.bts.internal.state;

public final class StateDefinitionHelper
{
    private StateDefinitionHelper()
    {
    }

    public static String getStateDisplayName(String stateGroup, String state)
    {
        return state;
    }
}
