// Stand-in for the host's synonym rule: keyword, synonym(s), one- or two-way.
package com.cyrinor.component.search.capi;

import java.io.Serializable;

public class Synonym implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String keyword;
    private String synonym;
    private boolean bidirectional;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getSynonym() { return synonym; }
    public void setSynonym(String synonym) { this.synonym = synonym; }
    public boolean isBidirectional() { return bidirectional; }
    public void setBidirectional(boolean bidirectional) { this.bidirectional = bidirectional; }
}
