// Stand-in for the host's PDF renderer settings: fonts, encryption and PDF version.
package com.cyrinor.component.pdf.capi;

public interface PDFRendererConfig
{
    void addFont(String source, String encoding, String family, boolean bold, boolean italic, boolean embedded);

    void addFontDirectory(String path, boolean embedded);

    void setEncryption(byte[] userPassword, byte[] ownerPassword, int allowedPrivileges, int encryptionType);

    void setVersion(String version);
}
