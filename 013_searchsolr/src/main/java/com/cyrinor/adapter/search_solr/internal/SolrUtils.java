package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterViewingHelper;
import com.cyrinor.component.search.capi.SearchIndexQuery;
import com.cyrinor.component.search.capi.SearchIndexQuery.AttributeCondition;
import com.cyrinor.component.search.internal.SearchIndexQueryImpl.AttributeConditionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.util.ClientUtils;

/**
 * This is a helper class for the Solr search engine adapter.
 */
public class SolrUtils
{
    /**
     * A pattern used to find sequences of consecutive '-' chars or consecutive '+' chars.
     */
    private static final Pattern CONSECUTIVE_OP_PATTERN = Pattern.compile("(-)-+|(\\+)\\++");

    /**
     * String used to replace all consecutive sequences found by <code>CONSECUTIVE_OP_PATTERN</code>, so as to leave
     * only a single operator char.
     */
    private static final String CONSECUTIVE_OP_PATTERN_REPL_STR = "$1$2";

    /**
     * A pattern that is used to identify a contiguous substring containing a '-'/'+' sequence (i.e. at least one '-'
     * and one '+' char, in any order), along with any other optional '-'/'+' that surrounds it.
     */
    private static final Pattern MIXED_OP_PATTERN = Pattern.compile("[-+]*(?:-\\+|\\+-)[-+]*");

    /**
     * String used to replace any sequence found by <code>MIXED_OP_PATTERN</code> with a blank space in order to
     * break up the term.
     */
    private static final String MIXED_OP_PATTERN_REPL_STR = " ";

    /**
     * A pattern that is used to find dangling or padded '-' or '+' operators, i.e. operators that are followed by a
     * separator character or by the end of the text.
     */
    private static final Pattern PADDED_OR_DANGLING_OP_PATTERN = Pattern.compile("[-+](\\p{Z}|$)");

    /**
     * String used to replace an operator that stands alone or at the end. Basically preserves only the first capture
     * group (i.e. trailing whitespace or end of line) and drops the operator.
     */
    private static final String PADDED_OR_DANGLING_OP_PATTERN_REPL_STR = "$1";

    /**
     * Takes a given query string and removes all 'illegal operator characters'. Illegal operators are any
     * <ul>
     * <li>operator (-,+) that immediately follows the same operator
     * <li>sequence of mixed operators (e.g. "-+" or "+-"), which is replaced by a blank space
     * <li>dangling operator that is followed by a whitespace character or the end of the text
     * </ul>
     *
     * @param s
     *            the query string to be filtered
     * @return the filtered version of <code>s</code>
     */
    public static CharSequence stripIllegalOperators(final CharSequence s)
    {
        // Runs are collapsed before dangling operators are removed, so "a -- b" becomes "a  b".
        // Removing dangling operators first would drop only the last '-' and leave "a - b".
        final Matcher consecutiveOpsMatcher = CONSECUTIVE_OP_PATTERN.matcher(s);
        // Only the captured char of whichever alternative matched survives; the other group is
        // empty. Example: "--a ++b" gives "-a +b".
        CharSequence str = consecutiveOpsMatcher.replaceAll(CONSECUTIVE_OP_PATTERN_REPL_STR);
        final Matcher mixedOpsMatcher = MIXED_OP_PATTERN.matcher(str);
        // A mixed run, including any same-sign chars around it, becomes one space and splits the
        // term. Example: "a-+b" gives "a b" and "x+--" gives "x ".
        str = mixedOpsMatcher.replaceAll(MIXED_OP_PATTERN_REPL_STR);
        final Matcher paddedOrDanglingMatcher = PADDED_OR_DANGLING_OP_PATTERN.matcher(str);
        // \p{Z} covers Unicode space separators only, so an operator followed by a tab or line
        // break is kept. Example: "a+ b" gives "a b" and "foo-" gives "foo"; a leading operator as
        // in "-a" stays.
        str = paddedOrDanglingMatcher.replaceAll(PADDED_OR_DANGLING_OP_PATTERN_REPL_STR);
        return str;
    }

    /**
     * <code>WORD_OP_PATTERN</code> is a pattern used to find boolean word operators (i.e. "AND", "OR", "NOT", "&&",
     * "||") that are separated by '-', '+', separator characters or the start/end of the text.
     */
    private static final Pattern WORD_OP_PATTERN = Pattern.compile("(^|[-+\\p{Z}])(AND|OR|NOT|&&|\\|\\|)(?=[-+\\p{Z}]|$)");

    /**
     * <code>WORD_OP_PATTERN_REPL_STR</code> is a string used to replace all boolean word operators found by
     * <code>WORD_OP_PATTERN</code>, so as to wrap them between a pair of double quotes (i.e. only the operators are
     * surrounded by double quotes).
     */
    private static final String WORD_OP_PATTERN_REPL_STR = "$1\"$2\"";

    /**
     * Surrounds each of the boolean word operators (i.e. "AND", "OR", "NOT", "&&", "||") outside of quoted substrings
     * with a pair of double quotes (<code>&quot;</code>). Brackets and colons in <code>s</code> are escaped.
     * <p>
     * Examples:
     * <ul>
     * <li><code>'quoteWordOperators("abc AND def OR ghi")'</code> returns
     * <code>'abc "AND" def "OR" ghi'</code> string</li>
     * <li><code>'quoteWordOperators("abcAND defOR ghi")'</code> returns
     * <code>'abcAND defOR ghi'</code> string</li>
     * <li><code>'quoteWordOperators("ANDabc ORdef NOTghi")'</code> returns
     * <code>'ANDabc ORdef NOTghi'</code> string</li>
     * </ul>
     *
     * @param s
     *            the target string whose boolean word operators have to be quoted (with double quotes (i.e.
     *            <code>&quot;</code>))
     * @return the transformed character sequence with the replacements applied
     */
    public static CharSequence quoteWordOperators(final CharSequence s)
    {
        // escape brackets and colon
        final CharSequence temp = s.toString().replaceAll("\\(", "\\\\(").replaceAll("\\)", "\\\\)").replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]")
                        .replaceAll("\\:", "\\\\:");
        // Escaping runs before quotes are scanned, so brackets and colons inside quoted substrings
        // are escaped too.
        final StringBuilder sb = new StringBuilder();
        // state is 1 inside a quoted substring and 0 outside; first marks the start of text not
        // yet written to sb.
        int state = 0, first = 0;
        final int len = temp.length();
        for (int i = 0; i < len; i++)
        {
            if (temp.charAt(i) == '"')
            {
                // XOR toggles between 0 and 1, so quotes pair up in order of appearance.
                state = state ^ 1;
                if (0 == state)
                {
                    // if the quote terminates a quoted substring,:
                    // 1. take the quoted substring, including the terminating quote character and flush it to output
                    // stream
                    sb.append(temp.subSequence(first, i + 1));
                    // 2. change the position of the first char to be processed
                    first = i + 1;
                }
                else
                {
                    // 1. take the non-quoted substring and quote any (surrounded) logical word operators
                    final Matcher matcher = WORD_OP_PATTERN.matcher(temp.subSequence(first, i));
                    // Each segment is matched on its own, so its start counts as '^'. In "\"x\"AND
                    // y" the operator right after the closing quote is quoted. The separator after
                    // an operator is only looked ahead at, so in "a AND OR b" both operators get
                    // quoted.
                    final String quotedSubstr = matcher.replaceAll(WORD_OP_PATTERN_REPL_STR);
                    // 2. flush the filtered non-quoted substring, i.e. up to position of a quoting '"' (excluded)
                    sb.append(quotedSubstr);
                    // 3. change the position of the first char to be processed
                    first = i;
                }
            }
        }

        if (1 == state)
        {
            // The unterminated quote char is dropped from the output. Example: 'a "b AND' yields
            // 'a b "AND"'.
            first++;
        }
        // if state is still inside a quoted substring, the unterminated quote is skipped and any (surrounded) logical
        // word operator of the rest is quoted
        // else if state is outside a quoted substring, the remaining substring has still to be checked, if any
        final Matcher matcher = WORD_OP_PATTERN.matcher(temp.subSequence(first, len));
        final String quotedSubstr = matcher.replaceAll(WORD_OP_PATTERN_REPL_STR);
        sb.append(quotedSubstr);
        return sb;
    }

    /**
     * Builds the query string to get suggestions for a search expression. The method splits the passed search
     * expression to get suggestions for every single search term and generates a prefix query on the query term field
     * for each of them.
     *
     * @param queryTerm
     *            The character-based query term within a search expression
     * @return The query string for suggestions, or <code>null</code> if there is no usable term.
     */
    public static String buildSuggestQuery(String queryTerm)
    {
        // Null or empty input yields null, just like input whose terms are all stripped away.
        if (queryTerm == null || ("".equals(queryTerm)))
        {
            return null;
        }

        final StringBuilder queryTermBuilder = new StringBuilder();
        boolean firstTerm = true;
        // toLowerCase() uses the JVM default locale.
        queryTerm = queryTerm.toLowerCase();
        // \p{Blank} matches only space and tab. Consecutive blanks give empty tokens, which are
        // skipped below.
        final String[] queryTerms = queryTerm.split("\\p{Blank}");

        for (String term : queryTerms)
        {
            // remove special chars
            term = stripQuerySyntaxChars(term);
            // ensures that remaining special characters don't cause the query to fail
            term = ClientUtils.escapeQueryChars(term);
            // Example: "Red  Shoe" gives "QueryTerm:red* QueryTerm:shoe*"; the empty token between
            // the blanks adds nothing.
            if (!firstTerm && (term.length() > 0))
            {
                queryTermBuilder.append(' ');
            }
            if (firstTerm)
            {
                firstTerm = false;
            }
            if (term.length() > 0)
            {
                queryTermBuilder.append("QueryTerm:").append(term);
                // The trailing '*' turns each term into a prefix query on QueryTerm.
                queryTermBuilder.append('*');
            }
        }
        // If every token is empty after stripping, as with "?? --", the result is null rather than
        // an empty query.
        if (queryTermBuilder.length() == 0)
        {
            return null;
        }
        return queryTermBuilder.toString();
    }

    /**
     * Remove special chars from keywords which are entered by users
     *
     * @param term
     *            the editorial keywords that have to be corrected
     * @return the corrected string of editorial keywords
     */
    public static String stripQuerySyntaxChars(String term)
    {
        // remove all query syntax characters from the keyword
        for (int i = 0; i < "-+/|\\()[]{}!:^~*?&;\"',.".length(); i++)
        {
            // Each listed char is removed wherever it occurs, not just at the term edges, so
            // "t-shirt's" becomes "tshirts". A null term stays null, because StringUtils.remove
            // returns null for null.
            term = StringUtils.remove(term, "-+/|\\()[]{}!:^~*?&;\"',.".charAt(i));
        }
        return term;
    }

    /**
     * Resolves every category ID of the condition and builds its level conditions. IDs that
     * resolve to null are skipped by createConditions.
     */
    public static Collection<SearchIndexQuery.AttributeCondition> createCategoryLevelsFromContextCategoryUUID(
                    final CatalogMgr catMgr, AttributeCondition condition)
    {
        // Derived from the number of requested IDs, so it stays true even if some of them resolve
        // to nothing.
        final boolean multipleCategories = condition.getValues().size() > 1;

        List<CatalogCategory> contextCategories = new ArrayList<CatalogCategory>();
        for(String catID : condition.getValues())
        {
            CatalogCategory cat =  catMgr.resolveCatalogCategoryFromID(catID);
            contextCategories.add(cat);
        }
        return createConditions(contextCategories, multipleCategories, condition);
    }

    /**
     * Same as createCategoryLevelsFromContextCategoryUUID, but keeps only categories currently
     * visible under at least one of the catalog filters.
     */
    public static Collection<SearchIndexQuery.AttributeCondition> createCategoryLevelsFromContextCategoryUUIDForCatalogFilter(
                    final CatalogMgr catMgr, final CatalogFilterMgr filterMgr, AttributeCondition condition, AttributeCondition catalogFilterCondition)
    {

        // Without a "CatalogFilterIDs" condition no filtering happens.
        if(catalogFilterCondition == null
                        || !catalogFilterCondition.getAttributeName().equals("CatalogFilterIDs"))
        {
            return createCategoryLevelsFromContextCategoryUUID(catMgr, condition);
        }

        Collection<String> catalogFilterIDs = catalogFilterCondition.getValues();

        // Counted before filtering: two requested IDs still count as multiple even if only one
        // category survives.
        final boolean multipleCategories = condition.getValues().size() > 1;

        List<CatalogCategory> contextCategories = new ArrayList<CatalogCategory>();
        for(String catID : condition.getValues()) {
            CatalogCategory cat =  catMgr.resolveCatalogCategoryFromID(catID);
            // An empty filter ID list keeps no category, so the result is empty.
            for(String filterIDs : catalogFilterIDs)
            {
                CatalogFilter filter = filterMgr.getCatalogFilter(filterIDs);
                CatalogFilterViewingHelper helper = new CatalogFilterViewingHelper(filter);
                if(helper.isCurrentlyVisible(cat))
                {
                    contextCategories.add(cat);
                    // Stopping at the first filter that shows the category adds it at most once.
                    break;
                }
            }
        }

        return createConditions(contextCategories, multipleCategories, condition);

    }

    /**
     * For each non-null category, emits one condition per ancestor level, keyed
     * "CategoryUUIDLevelX" plus the UUID path from the top down to that level's parent and valued
     * with that level's UUID. Then one plain "CategoryUUIDLevelX" condition for the root follows.
     * Example: C under B under root A gives "/A/B" = C, "/A" = B and "CategoryUUIDLevelX" = A.
     */
    public static Collection<SearchIndexQuery.AttributeCondition> createConditions(
                    Collection<CatalogCategory> contextCategories, boolean multipleCategories, AttributeCondition condition ){
        final ArrayList<SearchIndexQuery.AttributeCondition> conds = new ArrayList<SearchIndexQuery.AttributeCondition>();

        for (CatalogCategory contextCategory : contextCategories)
        {
            if (contextCategory != null)
            {
                CatalogCategory alternativeRoot = null;
                CatalogCategory parent = null;
                CatalogCategory cat = contextCategory;

                final ArrayList<NameUUID> paths = new ArrayList<NameUUID>();

                while ((parent = cat.getParent()) != null)
                {
                    final Boolean isParentExcludePathFromSearchIndex = parent
                                    .getBoolean("ExcludePathFromSearchIndex");

                    // A null flag counts as not excluded. An excluded parent adds no path segment,
                    // and alternativeRoot remembers the category just below the lowest excluded
                    // parent of the current run.
                    if (isParentExcludePathFromSearchIndex != null && isParentExcludePathFromSearchIndex)
                    {
                        if (alternativeRoot == null)
                        {
                            alternativeRoot = cat;
                        }
                        cat = parent;
                    }
                    else
                    {
                        // Every path collected so far lies below this parent, so its UUID is
                        // prepended to keep each path starting at the topmost included ancestor.
                        for (final NameUUID current : paths)
                        {
                            current.path = "/" + parent.getUUID() + current.path;
                        }

                        // NameUUID is a non-static inner class, so this static method needs an
                        // enclosing SolrUtils instance to create one.
                        paths.add((new SolrUtils()).new NameUUID("/" + parent.getUUID(), cat.getUUID()));
                        cat = parent;
                        // An included ancestor above an excluded run cancels the alternative root.
                        // Only excluded ancestors reaching all the way to the top change the root.
                        alternativeRoot = null;
                    }
                }

                boolean first = true;
                for (final NameUUID current : paths)
                {
                	// With several requested categories, the first entry of each category (its
                	// deepest level) takes the values-list form with the caller's operator. All
                	// other entries use the single-value constructor.
                	if ( first && multipleCategories ) {
                		final ArrayList<String> entry = new ArrayList<String>();
                		entry.add(current.UUID);
                		conds.add(new AttributeConditionImpl("CategoryUUIDLevelX" + current.path, entry, condition.getOperator()));
                		first = false;
                	} else {
                        conds.add(new AttributeConditionImpl("CategoryUUIDLevelX" + current.path, current.UUID));
                	}
                }

                // Example: C under B under an excluded top A gives "/B" = C and root B instead of
                // A.
                CatalogCategory root = alternativeRoot != null ? alternativeRoot : cat;

                // This is added once per category, so several categories under the same root give
                // repeated root conditions.
                conds.add(new AttributeConditionImpl("CategoryUUIDLevelX", root.getUUID()));
            }
        }

        return conds;
    }

    private final class NameUUID
    {
        /**
         * Mutable because ancestors found later are prepended in place.
         */
        public String path;
        public String UUID;

        NameUUID(final String path, final String uuid)
        {
            this.path = path;
            this.UUID = uuid;
        }
    }

}
