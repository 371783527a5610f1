// Stand-in for Beyond Dimensions' net storage, the plain AbstractUnorderedStackHandler (plain working version for this project's build and tests).
package com.wintercogs.beyonddimensions.api.storage.handler.impl;

public class UnorderedStackHandler extends AbstractUnorderedStackHandler {
}
