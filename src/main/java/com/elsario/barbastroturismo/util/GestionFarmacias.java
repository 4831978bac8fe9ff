/*
 * Declares an empty class with no fields or methods.
 */
package com.elsario.barbastroturismo.util;

public class GestionFarmacias {
}
