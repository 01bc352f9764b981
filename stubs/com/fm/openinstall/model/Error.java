// Skeleton, to be written for issue 4.
package com.fm.openinstall.model;

public class Error {
}
