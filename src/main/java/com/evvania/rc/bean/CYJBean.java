/*
 * A Serializable class with no fields or methods; instances carry no data.
 */
package com.evvania.rc.bean;

import java.io.Serializable;

public class CYJBean implements Serializable {

}
