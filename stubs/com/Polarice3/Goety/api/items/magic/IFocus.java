// Stand-in for Goety's IFocus (plain working version for this project's build and tests).
package com.Polarice3.Goety.api.items.magic;

public interface IFocus {
}
