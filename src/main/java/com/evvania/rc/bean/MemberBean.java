/*
 * Declares an empty type with no fields or methods.
 */
package com.evvania.rc.bean;

public class MemberBean {
}
