/*
 * Abstract base giving subclasses a settable zip4j HeaderSignature through a plain getter and
 * setter.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;

public abstract class HeaderSignatureHolder {
    public HeaderSignature headerSignature;

    public HeaderSignature getHeaderSignature() {
        return headerSignature;
    }

    public void setHeaderSignature(HeaderSignature headerSignature) {
        this.headerSignature = headerSignature;
    }
}
