// Stand-in for the Bukkit API (no registry here serves it): chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * Only nine colours exist here; Bukkit's ChatColor has all sixteen plus format codes such as
     * BOLD and RESET.
     */
    DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), WHITE('f');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input == null ? null : STRIP.matcher(input).replaceAll("");
    }
}
