package com.pelvinor.rulewizard;

/**
 * The rule text of a template with the macro separators and the optional engine class.
 */
public class TemplateText extends ParsedObject {
    String begin;
    String end;
    String className;

    public TemplateText(String begin, String end, String className) {
        this.begin = begin;
        this.end = end;
        this.className = className;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getClassName() {
        return className;
    }

    public String getText() {
        return strbuf.toString();
    }
}
