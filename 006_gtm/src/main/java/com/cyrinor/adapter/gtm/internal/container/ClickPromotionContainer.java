/*
 * Holds the four strings that describe a clicked promotion (id, name, creative and position) as a
 * plain bean that is filled through its setters and printed by toString. In the GTM test, the
 * click handler fills id from the tracked promotion, creative from the pagelet name and position
 * from the pagelet slot.
 */
package com.cyrinor.adapter.gtm.internal.container;

/**
 * Container class for a click on a promotion.
 *
 */
public class ClickPromotionContainer extends BaseContainer
{
    private String id;
    private String name;
    private String creative;
    private String position;

    public String getId()
    {
        return id;
    }

    public void setId(final String anID)
    {
        this.id = anID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(final String aName)
    {
        this.name = aName;
    }

    public String getCreative()
    {
        return creative;
    }

    public void setCreative(final String aCreative)
    {
        this.creative = aCreative;
    }

    public String getPosition()
    {
        return position;
    }

    public void setPosition(final String aPosition)
    {
        this.position = aPosition;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "ClickPromotionContainer [id=" + id + ", name=" + name + ", creative=" + creative + ", position="
            + position + "]";
    }
}
