// A stand-in for Minecraft's MutableComponent, written for this project: a literal text or a
// translation key with arguments, read through Language (the loaded en_us.json files).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Keeps ChatFormatting values in a list, where Minecraft folds them into a Style in which a later
 * color replaces an earlier one.
 */
public final class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String text, key; private final Object[] args; private final List<Component> siblings = new ArrayList<>(); private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }
    public String getKey() { return key; }
    public Object[] getArgs() { return args; }
    public MutableComponent append(Component other) { siblings.add(other); return this; }
    public MutableComponent m_7220_(Component other) { return append(other); }
    public MutableComponent append(String other) { return append(Component.literal(other)); }
    public MutableComponent m_130946_(String other) { return append(other); }
    /** Adds the formatting to the text's style; the text itself reads the same. */
    public MutableComponent withStyle(ChatFormatting format) { if (!style.contains(format)) style.add(format); return this; }
    public MutableComponent m_130940_(ChatFormatting format) { return withStyle(format); }
    @Override public MutableComponent copy() { MutableComponent c = new MutableComponent(text, key, args); c.siblings.addAll(siblings); c.style.addAll(style); return c; }
    @Override public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : format(Language.getInstance().getOrDefault(key)));
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }
    private String format(String pattern) {
        Matcher m = ARG.matcher(pattern); StringBuilder b = new StringBuilder(); int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else { int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++; Object a = i < args.length ? args[i] : ""; rep = a instanceof Component c ? c.getString() : String.valueOf(a); }
            m.appendReplacement(b, Matcher.quoteReplacement(rep));
        }
        m.appendTail(b); return b.toString();
    }
    @Override public boolean equals(Object o) { return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key) && java.util.Arrays.equals(c.args, args) && c.siblings.equals(siblings) && c.style.equals(style); }
    @Override public int hashCode() { return Objects.hash(text, key); }
    @Override public String toString() { return getString(); }
}
