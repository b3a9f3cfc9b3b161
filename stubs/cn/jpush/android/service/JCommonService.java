// Stand-in for JPush's JCommonService (JPush is not served). A plain stand-in: an empty Service
// the app subclasses (UserService); nothing binds to it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
