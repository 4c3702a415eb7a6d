/*
 * Immutable result of one signer check, made by SignerCheckFactory. isAccepted folds its fields
 * into one yes-or-no answer.
 */
package com.velnovia.app.vault;

import com.velnovia.core.ssh.AllowedSigner;
import unnamed.DeferredText;

public final class SignerCheckResult {
    public static final SignerCheckFactory Companion = new SignerCheckFactory();
    public final StoredSigner signer;
    public final AllowedSigner request;
    public final boolean hasDuplicateKey;
    public final DeferredText signerStatus;
    public final DeferredText timestampLabel;

    public SignerCheckResult(AllowedSigner request, StoredSigner signer, boolean hasDuplicateKey, DeferredText signerStatus, DeferredText timestampLabel) {
        this.request = request;
        this.signer = signer;
        this.hasDuplicateKey = hasDuplicateKey;
        this.signerStatus = signerStatus;
        this.timestampLabel = timestampLabel;
    }

    /**
     * A bad key fails through the null signer. A duplicate or any status text also fails. Only a
     * converted, new key with a null status passes.
     */
    public final boolean isAccepted() {
        return this.signer != null && !this.hasDuplicateKey && this.signerStatus == null;
    }
}
