package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.search.capi.Synonym;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This is helper class for handling with the stop word files and synonym.txt.
 */
public class WordListFile
{

    File configFile;

    public WordListFile(File file)
    {
        configFile = file;
    }

    /**
     * reading data from configuration file
     *
     * @return list of words
     */
    public List<String> read()
    {
        // Trimmed word lines without comments, blank lines or '|' descriptions; an empty list if
        // the file cannot be read.
        return getLines(configFile, false);
    }

    /**
     * Write the list of words into configuration file
     *
     * @param wordList
     */
    public void write(List<String> wordList)
    {

        Iterator<String> words = wordList.iterator();
        // The file is read before the PrintWriter opens it, because opening truncates it. If
        // reading fails, only the new words end up in the file.
        List<String> lines = getLines(configFile, true);

        try(PrintWriter output = new PrintWriter(configFile, StandardCharsets.UTF_8.name());)
        {
            for (String oldLine : lines)
            {
                // just print comment or empty lines
                if (oldLine.startsWith("#") || oldLine.trim().length() == 0)
                {
                    output.println(oldLine);
                }
                // replace the old line with new word
                else if (words.hasNext())
                {
                    // Content lines are replaced in order, one word each, and a replaced line
                    // loses its '|' description. Once the words run out, the remaining old content
                    // lines are dropped. Only a '#' in the first column marks a comment.
                    output.println(words.next());
                }
            }

            // add all news lines at the end
            while (words.hasNext())
            {
                final String stopword = words.next();
                output.println(stopword);
            }
        }
        catch (IOException e)
        {
            // PrintWriter does not throw from println, so this catch only sees failures while
            // opening the file; later write errors show only through checkError.
            Logger.error(this, "writing words to configuration file '{}' failed with exeption:",
                            new Object[] { configFile.getName(), e });
        }
    }

    /**
     * reading synonym.txt file
     *
     * @return synonyms if configuration file can be load
     */
    public List<Synonym> readSynonyms()
    {
        return parseSynonymRules(getLines(configFile, false));
    }

    /**
     * Writing synonyms.txt file
     *
     * @param synonymsList
     *            List of Synonym objects
     */
    public void writeSynonyms(List<Synonym> synonymsList)
    {
        Iterator<Synonym> synonyms = synonymsList.iterator();

        // Read before opening the writer, for the same truncation reason as in write.
        List<String> lines = getLines(configFile, true);

        try (PrintWriter output = new PrintWriter(configFile, StandardCharsets.UTF_8.name());)
        {

            for (String oldLine : lines)
            {
                // just print comment or empty lines
                if (oldLine.startsWith("#") || oldLine.trim().length() == 0)
                {
                    output.println(oldLine);
                }
                else if (synonyms.hasNext())
                {
                    Synonym synonym = synonyms.next();
                    // bidirectional synonyms are comma separated, explicit mappings use "=>"
                    if (synonym.isBidirectional())
                    {
                        // These formats are what parseSynonymRules reads back: "k,s" as
                        // bidirectional and "k=>s" as explicit.
                        output.println(synonym.getKeyword() + "," + synonym.getSynonym());
                    }
                    else
                    {
                        output.println(synonym.getKeyword() + "=>" + synonym.getSynonym());
                    }
                }
            }
            // add all news lines at the end
            while (synonyms.hasNext())
            {
                Synonym synonym = synonyms.next();
                if (synonym.isBidirectional())
                {
                    output.println(synonym.getKeyword() + "," + synonym.getSynonym());
                }
                else
                {
                    output.println(synonym.getKeyword() + "=>" + synonym.getSynonym());
                }
            }
        }
        catch (IOException e)
        {
            Logger.error(this, "can not writing synonyms to configuration file '{}' exception:",
                            new Object[] { configFile.getAbsolutePath(), e });
        }
    }

    /**
     * Open the passed file and get its lines. Unless formatting is kept, comments, empty lines and descriptions are
     * dropped and the lines are trimmed.
     *
     * @param file
     * @param keepFormatting
     * @return the lines of the file, or an empty list if it can not be read
     */
    private List<String> getLines(File file, boolean keepFormatting)
    {
        try (BufferedReader input = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));)
        {
            List<String> lines = new ArrayList<String>();
            String word = null;
            while ((word = input.readLine()) != null)
            {
                // do not keep comments or empty lines
                if (word.startsWith("#") && !keepFormatting)
                {
                    continue;
                }
                // cut optional description
                if (word.contains("|") && !keepFormatting)
                {
                    word = word.substring(0, word.indexOf('|'));
                }
                // do not keep comments or empty lines
                if (word.trim().length() == 0 && !keepFormatting)
                {
                    // The description is cut before this check, so a line holding only "|note" is
                    // dropped too.
                    continue;
                }
                // keep the line as it is or trimmed
                if (keepFormatting)
                {
                    lines.add(word);
                }
                else
                {
                    lines.add(word.trim());
                }
            }

            return lines;
        }
        catch (IOException e)
        {
            Logger.error(this, "reading words from configuration file '{}' failed with exception:",
                            new Object[] { configFile.getName(), e });
            // On failure the list is immutable; the writers treat it as a file without lines.
            return Collections.emptyList();
        }
    }

    /**
     * Parses a list of synonym rules, which are either explicit mappings ("=>") or equivalent (comma separated)
     * mappings.
     *
     * @param rules
     * @return the parsed synonyms
     */
    private List<Synonym> parseSynonymRules(List<String> rules)
    {
        List<Synonym> synonymsList = new ArrayList<Synonym>();

        for (String rule : rules)
        {
            // Both "," and "=>" split. split drops trailing empty parts, so "a=>" or a single word
            // yields fewer than two parts and is ignored.
            final String[] mapping = rule.split(",|(=>)");

            if (mapping.length > 2)
            {
                // the rule is explicit; explicit rules with more than two terms are not supported
                if (rule.contains("=>"))
                {
                    // continue skips only this rule; the rules after it are still parsed.
                    continue;
                }
                // the rule is equivalent
                else
                {
                    String keyword = mapping[0];
                    String target = mapping[1];

                    // Terms after the first are joined back with commas and only the outer ends
                    // are trimmed. Example: "a, b, c" gives keyword "a" and synonym "b, c".
                    for (int idx = 2; idx < mapping.length; idx++)
                    {
                        target += "," + mapping[idx];
                    }

                    Synonym syn = new Synonym();
                    syn.setKeyword(keyword.trim());
                    syn.setSynonym(target.trim());
                    syn.setBidirectional(true);

                    synonymsList.add(syn);
                }
            }
            else if (mapping.length == 2)
            {
                String keyword = mapping[0];
                String target = mapping[1];

                Synonym syn = new Synonym();
                syn.setKeyword(keyword.trim());
                syn.setSynonym(target.trim());
                // A two-part rule without ',' came from "=>", so bidirectional keeps the Synonym
                // default.
                if (rule.contains(","))
                {
                    syn.setBidirectional(true);
                }

                synonymsList.add(syn);
            }
        }
        return synonymsList;
    }

}
