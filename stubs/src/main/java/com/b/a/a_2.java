/*
 * Stand-in for the crash-reporting kit that the code names com.b.a.a_2 (not served by any
 * registry). Written from its one caller, DazoApplication.onCreate, which only creates it
 * (new a_2()) and hands it to a.a.a.a.f.a(context, kit).
 */
package com.b.a;

public class a_2 {
}
