/*
 * Defines the analytics page names as Dutch label strings, one per enum constant, and fills them
 * through the StringFormatter contract. Each constant stores its label, and format passes that
 * label with the given parameters to String.format. Labels containing %s take one parameter that
 * is placed into the name. Labels without a placeholder come back unchanged, and any parameters
 * passed to them are ignored.
 */
package nl.talvenix.app.actions;

import nl.talvenix.app.StringFormatter;

public enum TrackingPage implements StringFormatter {
    TOUR("rondleiding"),

    LOGIN("koppelen & login - start"),
    LOGIN_ACCOUNT_DETAILS("koppelen & login - account gegevens"),
    LOGIN_SUCCESSFUL_COUPLING("koppelen & login - succesvol gekoppeld"),
    LOGIN_UNSUCCESSFUL_COUPLING("koppelen & lgoin - niet succesvol gekoppeld"),
    LOGIN_PIN("inlogpagina"),
    TERMS_AND_CONDITIONS("algemene & privacy voorwaarden"),
    MESSAGES("meldingen overzicht"),
    MESSAGES_DETAIL("meldingen detail pagina"),

    OVERVIEW("homepage"),

    OVERVIEW_PRODUCT_SAVINGS("sparen"),
    OVERVIEW_PRODUCT_INVESTMENT("beleggen"),
    OVERVIEW_PRODUCT_MORTGAGE("hypotheek"),
    OVERVIEW_PRODUCT_INSURANCE("verzekeren"),
    OVERVIEW_PRODUCT_PENSION("pensioen"),
    OVERVIEW_PRODUCT_UNKNOWN("homepage - unknown page"),

    SAVINGS_DETAIL("product detail pagina - sparen"),
    SAVINGS_TRANSFER_START("overboeking sparen - start"),
    SAVINGS_TRANSFER_CONFIRM("overboeking sparen - controle"),
    SAVINGS_TRANSFER_SUCCESS("overboeking sparen - succes"),

    INVESTMENTS_DETAIL("product detail pagina - beleggen"),
    INVESTMENTS_TRANSFER_START("overboeking beleggen - start"),
    INVESTMENTS_TRANSFER_CONFIRM("overboeking beleggen - controle"),
    INVESTMENTS_TRANSFER_SUCCESS("overboeking beleggen - succes"),

    MORTGAGE_DETAIL("product detail pagina - hypotheek"),
    MORTGAGE_ADVISOR("mijn adviseur - hypotheek"),

    BOUWDEPOT("bouwdepot - overzicht"),
    BOUWDEPOT_INSTRUCTION("bouwdepot - instructie"),
    BOUWDEPOT_EXPLANATION("bouwdepot - uitleg"),
    BOUWDEPOT_UNSENT("bouwdepot - onverzonden declaraties"),
    BOUWDEPOT_START("bouwdepot declaratie - start"),
    BOUWDEPOT_SUCCESS("bouwdepot declaratie - succes"),
    BOUWDEPOT_CONFIRM("bouwdepot declaratie - controle"),
    BOUWDEPOT_PAYMENT("bouwdepot declaratie - bankrekening kiezen"),
    BOUWDEPOT_ERROR("bouwdepot declaratie - error"),

    /**
     * From here on, labels ending in %s need exactly one parameter, e.g. CAR_REPAIR.format("auto")
     * gives "Schadeherstelbedrijf vinden - auto"; calling format() with no arguments on such a
     * label makes String.format throw MissingFormatArgumentException.
     */
    CAR_REPAIR("Schadeherstelbedrijf vinden - %s"),
    INSURANCE_MY_ADVISOR("mijn adviseur - verzekeren - %s"),

    INSURANCE_DETAIL("product detail pagina - verzekeren"),
    INSURANCE_POLICY_DETAILS("verzekeren polisgegevens - %s"),

    DAMAGE_CLAIMS_OVERVIEW("schade melden - overzicht - %s"),
    DAMAGE_CLAIMS_SELECT_AMOUNT("schade melden - kies bedrag - %s"),
    DAMAGE_CLAIMS_OVER_LIMIT("schade melden - bedrag boven maximum - %s"),
    DAMAGE_CLAIMS_BELOW_LIMIT_BEGIN("schade melden - start - %s"),
    DAMAGE_CLAIMS_BELOW_LIMIT_CONFIRM("schade melden - controleer - %s"),
    DAMAGE_CLAIMS_BELOW_LIMIT_SUCCESS("schade melden - succes - %s"),
    DAMAGE_CLAIMS_BELOW_LIMIT_FAILURE("schade melden - mislukking - %s"),

    PENSIONS_DETAIL("product detail pagina - pensioen"),
    PPI_PENSIONS_DETAIL("product detail pagina - Pensiona pensioen"),
    PENSION_INCOME("pensioeninkomen - %s"),

    SERVICE_AND_CONTACT("service & contact - overzicht"),
    SERVICE_AND_CONTACT_FAQ("service & contact - veelgestelde vragen"),
    SERVICE_AND_CONTACT_CLIENTSERVICE("service & contact - klantenservice"),
    SERVICE_AND_CONTACT_EMAIL("service & contact - email"),
    SERVICE_AND_CONTACT_OFFICES("service & contact - kantoren"),
    SERVICE_AND_CONTACT_TOUR("service & contact - tour"),
    SERVICE_AND_CONTACT_ABOUT("service & contact - over deze app"),
    SERVICE_AND_CONTACT_FINGERPRINT("service & contact - FINGERPRINT"),

    FAQ("veelgestelde vragen - algemeen"),
    FAQ_SAVINGS("veelgestelde vragen - sparen"),
    FAQ_INVESTMENTS("veelgestelde vragen - beleggen"),
    FAQ_MORTGAGE("veelgestelde vragen - hypotheek"),
    FAQ_INSURANCE("veelgestelde vragen - verzekeren"),
    FAQ_PENSION("veelgestelde vragen - pensioen"),
    FAQ_APP("veelgestelde vragen - mijn acme app"),

    PERSONAL_DETAILS_OVERVIEW("mijn gegevens - overzicht"),
    PERSONAL_DETAILS_NAME_AND_CONTACT("mijn gegevens - naam en contactgegevens"),

    SETTINGS("mijn instellingen"),
    SETTINGS_ACCOUNT("mijn instellingen - accountinstellingen"),
    SETTINGS_CHANGE_PIN("mijn instellingen - pincode wijzigen"),
    SETTINGS_UNCOUPLE_DEVICE("mijn instellingen - toestel ontkoppelen"),
    SETTINGS_TERMS_CONDITIONS("mijn instellingen - algemene voorwaarde"),

    DOCUMENTS("mijn documenten"),
    DOCUMENTS_SAVINGS("mijn documenten - sparen"),
    DOCUMENTS_INVESTMENTS("mijn documenten - beleggen"),
    DOCUMENTS_MORTGAGE("mijn documenten - hypotheek"),
    DOCUMENTS_INSURANCE("mijn documenten - verzekeren"),
    DOCUMENTS_PENSION("mijn documenten - pensioen"),

    /**
     * Unlike the other parameterised labels, there is no " - " before the placeholder, so
     * format("sparen") yields "bij-en afschrijvingen sparen".
     */
    TRANSACTIONS("bij-en afschrijvingen %s"),

    CAMERA_START_MAKE("foto toevoegen - start - maak foto"),
    CAMERA_START_EXISTING("foto toevoegen - start - bestaande foto"),
    CAMERA_VIEW_PHOTO("foto toevoegen - succes"),

    TALVENIX_CAPPITAL("acme pensiona - %s"),

    MY_PAYMENTS("mijn betalingen"),
    IDEAL_PAYMENT("betaal direct");

    /**
     * Used as a java.util.Formatter pattern, so any literal percent sign added to a label would
     * need to be written as %%.
     */
    private final String label;

    TrackingPage(final String label) {
        this.label = label;
    }

    @Override
    public String format(final String... parameters) {
        // The cast spreads the varargs array as separate format arguments; without it the String[]
        // would count as one Object, and %s would print the array reference instead of the first
        // parameter.
        return String.format(label, (Object[]) parameters);
    }
}
