/*
 * Initializes Firebase when the app process starts, then runs the StartUp task with this
 * Application instance.
 */
package com.project.baby.name.Util;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.project.baby.name.firebasedata.StartUp;

public class App extends Application {


  @Override
  public void onCreate() {
    super.onCreate();
    FirebaseApp.initializeApp(this);
   new StartUp(App.this).execute();

  }
}
