package app.settings;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

/**
 * Basic ini config parser
 *
 */
public class IniConfig {

    public static HashMap<String, Properties> sections;
    public static Properties currentSection;

    public static void load(final File cfg) throws IOException {

        sections = new HashMap<String, Properties>();
        final FileInputStream fs = new FileInputStream(cfg);
        final InputStreamReader is = new InputStreamReader(fs);
        final BufferedReader bis = new BufferedReader(is);
        String line;
        while ((line = bis.readLine()) != null) {
            parseLine(line);
        }
        fs.close();
    }

    public static String getValue(final String key, final String section) {
        if (!sections.containsKey(section)) {
            return null;
        }

        if (!sections.get(section).containsKey(key)) {
            return null;
        }

        return String.valueOf(Objects.requireNonNull(sections.get(section)).get(key));
    }


    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
            String sectionName = line.replaceFirst(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 57));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else if (line.matches(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
            if (currentSection != null) {
                int i = line.indexOf('=');
                String name = line.substring(0, i).trim();
                String value = line.substring(i + 1).trim();
                currentSection.put(name, value);
            }
        }
    }
}
