/*
 * Stand-in for the transaction platform's base of message code classes (not the platform's code).
 */
package com.brinofen.atc;

public class HiATCMessageCode {
}
