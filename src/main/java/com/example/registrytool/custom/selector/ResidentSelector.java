package com.example.registrytool.custom.selector;

/**
 * Only declared as a field of the resident and registration screens, which never create it.
 */
public class ResidentSelector {
}
