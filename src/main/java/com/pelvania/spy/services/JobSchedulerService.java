/*
 * A job service that does no work of its own. onStartJob posts the job parameters to a handler
 * created with the service, and the handler immediately marks the job finished without
 * rescheduling. Returning true tells the scheduler the job runs until jobFinished is called.
 * onStopJob removes any pending message and returns false, so a stopped job is not retried.
 */
package com.pelvania.spy.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                jobFinished((JobParameters)msg.obj,false);
            }
            return true;
        }
    });
    @Override
    public boolean onStartJob(final JobParameters params) {
        handler.sendMessage(Message.obtain(handler,1,params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        handler.removeMessages(1);
        return false;
    }
}
