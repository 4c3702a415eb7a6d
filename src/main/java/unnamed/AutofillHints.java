/*
 * Creates autofill hint values by passing hint name strings to BaseUpdaters.hint during class
 * initialization, and publishes only three of the results as constants: password, email address
 * and phone number. The results of the other calls are not stored here. One shared instance is
 * also exposed.
 */
package unnamed;

public final class AutofillHints {
    /**
     * This is created before the static block below runs, because static initializers execute in
     * textual order.
     */
    public static final AutofillHints instance = new AutofillHints();

    public static final HintType passwordHint;

    public static final HintType emailHint;

    public static final HintType phoneHint;

    static  {
        // Java runs these calls in source order the first time the class is initialized. Each of
        // the three static final fields is assigned exactly once here, and the first read of any
        // of them triggers this block.
        BaseUpdaters.hint("username");
        passwordHint = BaseUpdaters.hint("password");
        emailHint = BaseUpdaters.hint("emailAddress");
        BaseUpdaters.hint("newUsername");
        BaseUpdaters.hint("newPassword");
        BaseUpdaters.hint("postalAddress");
        BaseUpdaters.hint("postalCode");
        BaseUpdaters.hint("creditCardNumber");
        BaseUpdaters.hint("creditCardSecurityCode");
        BaseUpdaters.hint("creditCardExpirationDate");
        BaseUpdaters.hint("creditCardExpirationMonth");
        BaseUpdaters.hint("creditCardExpirationYear");
        BaseUpdaters.hint("creditCardExpirationDay");
        BaseUpdaters.hint("addressCountry");
        BaseUpdaters.hint("addressRegion");
        BaseUpdaters.hint("addressLocality");
        BaseUpdaters.hint("streetAddress");
        BaseUpdaters.hint("extendedAddress");
        BaseUpdaters.hint("extendedPostalCode");
        BaseUpdaters.hint("personName");
        BaseUpdaters.hint("personGivenName");
        BaseUpdaters.hint("personFamilyName");
        BaseUpdaters.hint("personMiddleName");
        BaseUpdaters.hint("personMiddleInitial");
        BaseUpdaters.hint("personNamePrefix");
        BaseUpdaters.hint("personNameSuffix");
        phoneHint = BaseUpdaters.hint("phoneNumber");
        BaseUpdaters.hint("phoneNumberDevice");
        BaseUpdaters.hint("phoneCountryCode");
        BaseUpdaters.hint("phoneNational");
        BaseUpdaters.hint("gender");
        BaseUpdaters.hint("birthDateFull");
        BaseUpdaters.hint("birthDateDay");
        BaseUpdaters.hint("birthDateMonth");
        BaseUpdaters.hint("birthDateYear");
        BaseUpdaters.hint("smsOTPCode");
    }
}
