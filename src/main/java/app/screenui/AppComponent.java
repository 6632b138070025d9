/*
 * Builds a graph of provider objects from the injected modules and settings, then hands out the
 * final runner through zza. The constructor creates each provider in turn and stores it in an
 * Object field, then reads it back with a cast when a later provider needs it. Every field must
 * therefore be set before a later step reads it. After construction only runnerProvider is read,
 * and only by zza.
 */
package app.screenui;

import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.w9;
import com.google.android.gms.internal.ads.zzcjo;
import com.google.android.gms.internal.ads.zzcpd;
import com.google.android.gms.internal.ads.zzcql;
import com.google.android.gms.internal.ads.zzcqm;
import com.google.android.gms.internal.ads.zzcqn;
import com.google.android.gms.internal.ads.zzcqo;
import com.google.android.gms.internal.ads.zzcqp;
import com.google.android.gms.internal.ads.zzcqq;
import com.google.android.gms.internal.ads.zzcru;
import com.google.android.gms.internal.ads.zzcrv;
import com.google.android.gms.internal.ads.zzcrw;
import com.google.android.gms.internal.ads.zzcrx;
import com.google.android.gms.internal.ads.zzcry;
import com.google.android.gms.internal.ads.zzcte;
import com.google.android.gms.internal.ads.zzcvc;
import com.google.android.gms.internal.ads.zzcwi;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzcwz;
import com.google.android.gms.internal.ads.zzczr;
import com.google.android.gms.internal.ads.zzgvn;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.ads.zzgvy;
import com.google.android.gms.internal.ads.zzgvz;
import com.google.android.gms.internal.ads.zzgwb;

public class AppComponent implements zzcqm {
    /**
     * Every field is typed Object and cast back to a concrete type where it is read, so a wrongly
     * typed assignment shows up only as a ClassCastException at that cast.
     */
    public Object adapterProvider;
    public Object aggregator; // zzcvc
    public Object appContext;
    public Object bufferFactory;
    public Object bufferProvider; // zzcrv
    public Object cacheProvider;
    public Object clockProvider;
    public Object component;
    public Object configSet;
    public Object dependencyModule;
    public Object factoryProvider; // zzcqo
    public Object fieldSet;
    public Object flagProvider;
    public Object flagSet;
    public Object listenerProvider;
    public Object lazyCache;
    public Object pipeline;
    public Object runnerProvider;
    public Object settings;
    public Object sizeProvider;

    /**
     * Order matters: the aggregator reads bufferProvider and bufferFactory, the pipeline reads
     * seven earlier fields, and the runner reads the pipeline. Moving an assignment below its
     * first use would pass null onward.
     */
    public AppComponent(q9 appContext, w9 settings, zzcru adModule, zzcqn dependencyModule, zzcjo clientModule) {
        this.component = this;
        this.appContext = appContext;
        this.settings = settings;
        this.dependencyModule = dependencyModule;
        this.cacheProvider = new zzcry(adModule);
        this.bufferProvider = new zzcrv(adModule);
        // The two numbers given to zzgvz.zza match the calls that follow. Here there are zero zzb
        // calls and two zza calls; the flag builder has four zzb and three zza calls, and the
        // field builder one of each. Keep these counts in step when adding or removing an entry.
        zzgvy configBuilder = zzgvz.zza(0, 2);
        configBuilder.zza(((w9)this.settings).C2);
        configBuilder.zza(((w9)this.settings).D2);
        zzgvz configs = configBuilder.zzc();
        this.configSet = configs;
        // configSet keeps the built set itself, while lazyCache holds the zzgvn-wrapped zzcwi made
        // from the same set. Only the wrapped form reaches the pipeline, and flagSet and
        // flagProvider follow the same split.
        this.lazyCache = zzgvn.zzc(new zzcwi(configs));
        zzgvy flagBuilder = zzgvz.zza(4, 3);
        flagBuilder.zzb(((w9)this.settings).T2);
        flagBuilder.zzb(((w9)this.settings).U2);
        flagBuilder.zzb(((w9)this.settings).V2);
        flagBuilder.zza(((w9)this.settings).g3);
        flagBuilder.zza(((w9)this.settings).h3);
        flagBuilder.zza(((w9)this.settings).i3);
        flagBuilder.zzb(((w9)this.settings).W2);
        zzgvz flags = flagBuilder.zzc();
        this.flagSet = flags;
        this.flagProvider = zzgvn.zzc(new zzcwv(flags));
        this.bufferFactory = new zzcrw(adModule);
        zzcrx listeners = new zzcrx(adModule);
        this.listenerProvider = listeners;
        zzgwb buffers = (zzgwb)this.bufferProvider;
        zzgwb bufferFactories = (zzgwb)this.bufferFactory;
        w9 settingsComponent = (w9)this.settings;
        zzgwb settingsProvider = settingsComponent.o1;
        zzgwb baseProvider = settingsComponent.o;
        // The aggregator gets the two adModule providers, the o1 and o providers of the settings
        // component, and the same zzcrx instance that is stored in listenerProvider.
        this.aggregator = new zzcvc(buffers, bufferFactories, settingsProvider, listeners, baseProvider);
        this.clockProvider = zzgvn.zzc(zzczr.zza());
        zzgvy fieldBuilder = zzgvz.zza(1, 1);
        fieldBuilder.zza(((w9)this.settings).k3);
        fieldBuilder.zzb(((w9)this.settings).l3);
        zzgvz fields = fieldBuilder.zzc();
        this.fieldSet = fields;
        zzcwz sizes = new zzcwz(fields);
        this.sizeProvider = sizes;
        // The arguments are positional: cache, buffer, wrapped configs, wrapped flags, the
        // settings' j3 provider, aggregator, clock and sizes. sizes is passed as the local zzcwz
        // rather than read back from sizeProvider.
        this.pipeline = new zzcte((zzgwb)this.cacheProvider, (zzgwb)this.bufferProvider, (zzgwb)this.lazyCache, (zzgwb)this.flagProvider, ((w9)this.settings).j3, (zzgwb)this.aggregator, (zzgwb)this.clockProvider, sizes);
        this.adapterProvider = new zzcqp(dependencyModule);
        zzcqo factories = new zzcqo(dependencyModule);
        this.factoryProvider = factories;
        // This is the only provider that zza reads, so any change to the runner's inputs has to be
        // made here.
        this.runnerProvider = zzgvn.zzc(new zzcqq((zzgwb)this.pipeline, (zzgwb)this.adapterProvider, factories, ((q9)this.appContext).q));
    }

    /**
     * Leaves every field null, so zza throws NullPointerException until runnerProvider has been
     * assigned.
     */
    public AppComponent() {
    }

    @Override
    public zzcpd zza() {
        // Asks the wrapped provider for its value through zzb and casts the result to zzcql; a
        // value of any other type fails here with ClassCastException.
        zzcql runner = (zzcql)((zzgwb)this.runnerProvider).zzb();
        zzgvw.zzb(runner);
        return runner;
    }
}
