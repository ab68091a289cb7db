/*
 * Declares string accessors for several display texts, plus three methods that each take a string
 * and return a formatted string.
 */
package SelraNia;

public abstract interface TextProvider {
    public abstract String getText();

    public abstract String getLabel();

    public abstract String formatText(String paramString);

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getHint();

    public abstract String formatLabel(String paramString);

    public abstract String getPrefix();

    public abstract String getSuffix();

    public abstract String formatTitle(String paramString);
}
