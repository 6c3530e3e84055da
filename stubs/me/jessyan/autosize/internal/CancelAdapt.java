// Stand-in for the screen-size adaptation library's marker interface (the library is not served
// here). An activity that implements it keeps the system's own density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
