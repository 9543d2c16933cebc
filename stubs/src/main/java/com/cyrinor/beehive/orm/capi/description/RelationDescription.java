// Stand-in for the host ORM's relation description: a to-one relation held by a foreign key attribute of the
// source, or a to-many relation found through a foreign key attribute of the target.
package com.cyrinor.beehive.orm.capi.description;

public class RelationDescription
{
    private final String name;
    private final boolean toMany;
    private final String targetName;
    private final String attribute;

    public RelationDescription(String name, boolean toMany, String targetName, String attribute)
    {
        this.name = name;
        this.toMany = toMany;
        this.targetName = targetName;
        this.attribute = attribute;
    }

    public String getName()
    {
        return name;
    }

    public boolean isToMany()
    {
        return toMany;
    }

    /** Name of the target's class description. */
    public String getTargetName()
    {
        return targetName;
    }

    /** The foreign key attribute: of the source for a to-one relation, of the target for a to-many one. */
    public String getAttribute()
    {
        return attribute;
    }
}
