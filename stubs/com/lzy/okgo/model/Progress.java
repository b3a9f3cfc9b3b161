// Stand-in for OkGo 3.x's model.Progress (OkGo is not served): the app names it only as the type
// of the progress callbacks, which this stand-in never calls.
package com.lzy.okgo.model;

public class Progress {
}
