/*
 * Keeps the bridge's view of locales in step with the Android configuration and answers string
 * lookups for it. The constructor registers a LocalizedStringLookup on the bridge.
 * applyConfiguration sends the configuration's locales, flattened into strings, through the
 * bridge's "setLocale" channel call. The lookup resolves a string resource by name, under a given
 * locale tag or under the current configuration.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bridge.ApiBridge;

public final class LocaleUpdater {

    public final Context context;

    public final ApiBridge bridge;

    public LocaleUpdater(
        Context context,
        ApiBridge bridge) {

        this.context = context;

        this.bridge = bridge;
        // The lookup is installed on the bridge as soon as the updater is constructed.
        bridge.stringLookup = new LocalizedStringLookup(this);
    }

    public final void applyConfiguration(Configuration configuration) {

        List<Locale> locales = getLocales(configuration);

        // The channel call passes null as its third argument.
        bridge.channel.invoke("setLocale", buildLocaleList(locales), null);
    }

    public final class LocalizedStringLookup {

        public final LocaleUpdater outer;

        public LocalizedStringLookup(LocaleUpdater outer) {
            this.outer = outer;
        }

        public final String getLocalizedString(String identifier, String locale) {

            Context context = outer.context;

            // With a null locale, the string is read from the context's current configuration.
            if (locale != null) {

                // Split the tag into a language, an optional four-letter script and an optional country;
                // the script is handed to the Locale as its variant
                String[] parts = locale.replace('_', '-').split("-", -1);
                String languageCode = parts[0];
                String countryCode = "";
                int index = 1;
                String scriptCode;
                // Traced: "zh_Hant_TW" becomes [zh, Hant, TW], so the script is Hant and the
                // country is read from index 2; "en-US" has a two-letter second part, so the
                // country is US and the script stays empty.
                if (parts.length > 1 && parts[1].length() == 4) {
                    scriptCode = parts[1];
                    index = 2;
                } else {
                    scriptCode = "";
                }
                // A country is taken only when its part is two or three characters long; for
                // "en-x" the country stays empty.
                if (parts.length > index && parts[index].length() >= 2 && parts[index].length() <= 3) {
                    countryCode = parts[index];
                }

                Locale localeObject = new Locale(languageCode, countryCode, scriptCode);

                // The copy keeps every other setting of the current configuration and replaces
                // only the locale.
                Configuration newConfiguration = new Configuration(outer.context.getResources().getConfiguration());
                newConfiguration.setLocale(localeObject);

                context = outer.context.createConfigurationContext(newConfiguration);
            }

            // The name is looked up as a "string" resource in the app's package; an id of 0 means
            // no such string exists, and the method returns null.
            int resourceId = context.getResources().getIdentifier(identifier, "string", outer.context.getPackageName());
            if (resourceId != 0) {

                return context.getResources().getString(resourceId);
            } else {
                return null;
            }
        }
    }

    private static List<Locale> getLocales(Configuration configuration) {

        List<Locale> locales = new ArrayList<>();

        LocaleList localeList = configuration.getLocales();

        // Locales are copied in the order the configuration lists them.
        int size = localeList.size();
        for (int i = 0; i < size; i++) {
            locales.add(localeList.get(i));
        }
        return locales;
    }

    private static List<String> buildLocaleList(List<Locale> locales) {

        List<String> localeList = new ArrayList<>();

        for (Locale locale : locales) {

            locale.getLanguage();
            locale.getCountry();
            locale.getVariant();

            // Each locale adds four entries, so the list is four times the number of locales;
            // en-US with no script or variant gives "en", "US", "", "".
            localeList.add(locale.getLanguage());
            localeList.add(locale.getCountry());
            localeList.add(locale.getScript());
            localeList.add(locale.getVariant());
        }

        return localeList;
    }
}
