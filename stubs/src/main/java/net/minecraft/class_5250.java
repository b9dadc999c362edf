// Stand-in for Minecraft's MutableText (class_5250): its own content and style, then the texts
// appended to it, each kept apart so that their styles can be read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    public final String content;
    public class_2583 style = class_2583.field_24360;
    public final List<class_2561> siblings = new ArrayList<>();

    public class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String string) {
        return method_10852(class_2561.method_43470(string));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        final StringBuilder string = new StringBuilder(content);
        siblings.forEach(sibling -> string.append(sibling.getString()));
        return string.toString();
    }

    @Override
    public String toString() {
        final StringBuilder string = new StringBuilder(style.color() == null ? content : content + "<" + style.color() + ">");
        siblings.forEach(sibling -> string.append('[').append(sibling).append(']'));
        return string.toString();
    }
}
