package com.pelvinor.rulewizard;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Shared access to the TextResources bundles. getInstance(Locale) replaces the current instance,
 * so editors created afterwards use that locale. A key no bundle holds comes back as the key.
 */
public class ResourceManager {

    public static boolean z;
    private static ResourceManager instance;
    private ResourceBundle bundle;

    private ResourceManager(Locale locale) {
        bundle = ResourceBundle.getBundle("com.pelvinor.rulewizard.TextResources", locale);
    }

    public static ResourceManager getInstance() {
        if (instance == null)
            instance = new ResourceManager(Locale.getDefault());
        return instance;
    }

    public static ResourceManager getInstance(Locale locale) throws RuleWizardException {
        try {
            instance = new ResourceManager(locale);
        } catch (MissingResourceException e) {
            throw new RuleWizardException(e);
        }
        return instance;
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public String getString(String key, String[] args) {
        return MessageFormat.format(getString(key), (Object[]) args);
    }
}
