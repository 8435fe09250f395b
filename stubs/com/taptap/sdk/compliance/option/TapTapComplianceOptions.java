package com.taptap.sdk.compliance.option;

/**
 * Stand-in for the TapTap compliance options.
 */
public class TapTapComplianceOptions {

    public final boolean showSwitchAccount;
    public final boolean useAgeRange;

    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
        this.showSwitchAccount = showSwitchAccount;
        this.useAgeRange = useAgeRange;
    }
}
