/*
 * Stand-in for the phone's IR emitter: Robolectric has no consumer_ir system service, so
 * ConsumerIrManager (and with it IrSendUtil) finds no emitter. register() adds this service under
 * Context.CONSUMER_IR_SERVICE; it reports an emitter and records and prints each transmission.
 * Call it before the Application is created: each context caches the manager it made first.
 */
package standin;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.IBinder;

import org.robolectric.shadows.ShadowServiceManager;

public class IrEmitterStandIn implements IConsumerIrService {
    private static int count;
    private static int lastFrequency;
    private static int[] lastPattern;

    public static void register() {
        // Implemented directly, not through IConsumerIrService.Stub: Stub() asks the system
        // context for a permission enforcer, which need not exist yet.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new IrEmitterStandIn());
    }

    /** How many patterns were transmitted so far in this JVM. */
    public static synchronized int count() {
        return count;
    }

    public static synchronized int lastFrequency() {
        return lastFrequency;
    }

    /** The durations of the last transmission, or null before the first. */
    public static synchronized int[] lastPattern() {
        return lastPattern;
    }

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        synchronized (IrEmitterStandIn.class) {
            count++;
            lastFrequency = carrierFrequency;
            lastPattern = pattern.clone();
        }
        System.out.println("IR transmit: " + carrierFrequency + " Hz, " + pattern.length + " durations");
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[] {30000, 60000};
    }

    @Override
    public IBinder asBinder() {
        return null;  // only reached through the binder that ShadowServiceManager wraps around it
    }
}
