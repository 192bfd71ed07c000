// Stand-in for Minecraft: English texts of translation keys, read from every assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;

public final class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");
    private static Language instance = new Language(List.of("minecraft"));
    private final Map<String, String> texts = new HashMap<>();

    private Language(List<String> namespaces) {
        for (String namespace : namespaces) {
            try {
                Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        Map<String, String> read = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                        texts.putAll(read);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read lang files of " + namespace, e);
            }
        }
    }

    public static Language getInstance() {
        return instance;
    }

    /** Loads the lang files of minecraft and of the given mod namespaces. */
    public static void load(List<String> namespaces) {
        instance = new Language(namespaces);
    }

    /** The key's text with %s and %1$s filled in; an unknown key stands for itself. */
    public String format(String key, Object[] args) {
        // Only English texts are read; Minecraft uses the selected language.
        String pattern = texts.getOrDefault(key, key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        // Only %s and %n$s are recognised, so %% stays as two percent signs; Minecraft prints a
        // single %.
        while (m.find()) {
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // A missing argument becomes an empty string here, whereas Minecraft shows the
            // unfilled pattern instead.
            Object arg = index < args.length ? args[index] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        m.appendTail(out);
        return out.toString();
    }
}
