// Stand-in for the host's search index feature, read from a feature XML (format in README): attributes with
// filter options and custom values, data providers, the objects an import indexes, the result mapper.
package com.cyrinor.component.search.internal;

import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.CustomXmlValue;
import com.cyrinor.component.search.capi.CustomXmlValuesObject;
import com.cyrinor.component.search.capi.FilterOptions;
import com.cyrinor.component.search.capi.FilterPredecessor;
import com.cyrinor.component.search.capi.FilterRange;
import com.cyrinor.component.search.capi.FilterValueMapping;
import com.cyrinor.component.search.capi.SearchIndexFeature;
import com.cyrinor.component.search.internal.dataprovider.DataProviderDefinition;
import com.cyrinor.component.search.internal.dataprovider.ExtensibleObjectDataProvider;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SearchIndexFeatureImpl extends CustomXmlValuesObject implements SearchIndexFeature
{
    private static final long serialVersionUID = 1L;
    private final String featureID;
    private String searchEngineID;
    private String objects;
    private String resultMapperClassName;
    private List<Attribute> attributes = new ArrayList<>();
    private List<DataProviderDefinition> dataProviders = new ArrayList<>();

    public SearchIndexFeatureImpl(String featureID)
    {
        this.featureID = featureID;
    }

    @Override
    public String getFeatureID() { return featureID; }
    public String getSearchEngineID() { return searchEngineID; }
    /** What an import of the feature indexes: "product" or "pagelet" (none for other features). */
    public String getObjects() { return objects; }
    public String getResultMapperClassName() { return resultMapperClassName; }
    /** The feature's own attribute collection. */
    public Collection<Attribute> getAttributes() { return attributes; }
    public void setAttributes(Collection<Attribute> attributes) { this.attributes = new ArrayList<>(attributes); }
    public Collection<DataProviderDefinition> getDataProviders() { return dataProviders; }
    public void setDataProviders(Collection<DataProviderDefinition> dataProviders) { this.dataProviders = new ArrayList<>(dataProviders); }

    public static SearchIndexFeatureImpl read(String featureID, InputStream in) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        SearchIndexFeatureImpl feature = new SearchIndexFeatureImpl(featureID);
        feature.searchEngineID = attr(root, "searchEngine", null);
        feature.objects = attr(root, "objects", null);
        feature.resultMapperClassName = attr(root, "resultMapper", null);
        readCustomValues(root, feature);
        for (Element dp : children(root, "dataProvider"))
        {
            Properties properties = new Properties();
            for (Element property : children(dp, "property"))
            {
                properties.setProperty(property.getAttribute("name"), property.getTextContent().trim());
            }
            feature.dataProviders.add(new DataProviderDefinition(dp.getAttribute("name"),
                            attr(dp, "class", ExtensibleObjectDataProvider.class.getName()), properties));
        }
        int id = 0;
        for (Element a : children(root, "attribute"))
        {
            Attribute attribute = new Attribute(++id, a.getAttribute("name"), Integer.parseInt(attr(a, "dataType", "0")));
            attribute.setSearchable(Boolean.parseBoolean(a.getAttribute("searchable")));
            attribute.setSortable(Boolean.parseBoolean(a.getAttribute("sortable")));
            attribute.setSuggestible(Boolean.parseBoolean(a.getAttribute("suggestible")));
            attribute.setUsedForSpellCheck(Boolean.parseBoolean(a.getAttribute("spellCheck")));
            attribute.setWeight(Integer.parseInt(attr(a, "weight", "0")));
            attribute.setDataProviderName(attr(a, "dataProvider", null));
            readCustomValues(a, attribute);
            for (Element f : children(a, "filter"))
            {
                FilterOptions options = new FilterOptions();
                attribute.setFilterAttribute(true);
                attribute.setCategoryFilter(Boolean.parseBoolean(f.getAttribute("categoryFilter")));
                options.setMinCount(Integer.parseInt(attr(f, "minCount", "1")));
                options.setSort(Integer.parseInt(attr(f, "sort", "0")));
                options.setSelectionMultipleAnd(Boolean.parseBoolean(f.getAttribute("multipleAnd")));
                readCustomValues(f, options);
                List<FilterRange> ranges = new ArrayList<>();
                for (Element r : children(f, "range"))
                {
                    ranges.add(new FilterRange(attr(r, "low", null), attr(r, "high", null), attr(r, "format", null)));
                }
                options.setRanges(ranges.isEmpty() ? null : ranges);
                for (Element m : children(f, "valueMapping"))
                {
                    options.getValueMappings().put(m.getAttribute("value"),
                                    new FilterValueMapping(m.getAttribute("value"), attr(m, "mapped", null), attr(m, "image", null)));
                }
                if (f.hasAttribute("predecessor"))
                {
                    options.setPredecessor(new FilterPredecessor(f.getAttribute("predecessor")));
                }
                attribute.setFilterOptions(options);
            }
            feature.attributes.add(attribute);
        }
        return feature;
    }

    private static String attr(Element e, String name, String defaultValue)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : defaultValue;
    }

    private static List<Element> children(Element parent, String name)
    {
        List<Element> elements = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && nodes.item(i).getNodeName().equals(name))
            {
                elements.add((Element)nodes.item(i));
            }
        }
        return elements;
    }

    /** customValue elements: a typed text (type Integer, Double, Boolean or String) or a list of value elements. */
    private static void readCustomValues(Element parent, CustomXmlValuesObject target)
    {
        for (Element cv : children(parent, "customValue"))
        {
            String type = attr(cv, "type", "String");
            List<Element> values = children(cv, "value");
            if (values.isEmpty())
            {
                target.setCustomValue(new CustomXmlValue(cv.getAttribute("name"), typed(type, cv.getTextContent().trim())));
            }
            else
            {
                List<Object> list = new ArrayList<>();
                values.forEach(v -> list.add(typed(type, v.getTextContent().trim())));
                target.setCustomValue(new CustomXmlValue(cv.getAttribute("name"), list));
            }
        }
    }

    private static Object typed(String type, String text)
    {
        switch (type)
        {
            case "Integer": return Integer.valueOf(text);
            case "Double": return Double.valueOf(text);
            case "Boolean": return Boolean.valueOf(text);
            default: return text;
        }
    }
}
