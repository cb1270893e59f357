/*
 * Models a scan job: its type, its descriptive fields, stored counts, and the bundles, setups,
 * tags, thumbnails, background maps and remote setups it holds. Setups reached through added
 * bundles are indexed by uuid, so getUnlinkedSetups can pick out the job's setups that sit in no
 * bundle. Remote setups are kept twice, as an ordered import queue and as a uuid lookup map, and
 * each method here that changes one of them changes the other. checkConditionFor decides whether a
 * scan, setup deletion or edit may go ahead, based on the uuid, the type and the connection state
 * reported by the native application layer.
 */
package com.jallevik.cyclone.field360.model;

import android.text.TextUtils;

import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESScannerDataModel;
import com.mivivan.espresso.framework.model.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Job extends VisibleDataObject {
    
    private final static String  TAG = Job.class.getSimpleName();
    
    public enum Type {
        NEW(-1),
        LOCAL(0), RTC360(1), PXX(2);
        private int mValue;

        Type(int value) {
            mValue = value;
        }

        public int toInt() {
            return mValue;
        }

        /**
         * Codes 0, 1 and 2 map to the matching constants. Any other value, -1 included, falls back
         * to NEW, so toInt and fromInteger round-trip for every constant.
         */
        public static Type fromInteger(int value) {
            switch (value) {
                case 0:
                    return LOCAL;
                case 1:
                    return RTC360;
                case 2:
                    return PXX;
            }
            return NEW;
        }
    }
    
    public enum Modification {
        SCAN,
        DELETE_SETUP,
        EDIT
    }

    /**
     * Shared by all jobs; init draws each job's size from it instead of measuring anything.
     */
    private static Random mSizeRandomizer = new Random();

    private Type mType;
    private String mName;
    private String mDescription;
    private boolean mVisible;
    private int mNumberOfTags;
    private int mNumberOfSetups;
    private int mNumberOfBundles;
    private List<Bundle> mBundles;        
    /**
     * Filled only by addBundle, from the setups each bundle holds at the moment it is added. A key
     * here marks a setup as bundled.
     */
    private Map<String, Setup> mBundledSetupsMap; // bundle->setup.uuid
    private List<Setup> mSetups;
    
    private List<RemoteSetup> mRemoteSetupsImportQueue;
    /**
     * Mirrors the import queue, keyed by setup uuid, so getRemoteSetup does not have to scan the
     * list.
     */
    private Map<String, RemoteSetup> mRemoteSetupsMap; // setup.uuid
    private List<BackgroundMap> mBackgoundMaps;
    private List<Tag> mTags;
    private List<Thumbnail> mThumbnails;
    private String mTargetsFilePath;
    private List<Target> mTargetsList;
    
    

    public Job() {
        super();
        mType = Type.NEW;
        init();
    }
    
    public Job(String uuid) {
        super(uuid);
        init();
    }

    public Job(String uuid, String name, String description, boolean visible) {
        // init runs twice, once through the chained constructor and once here. The second run
        // replaces the collections with new empty ones and draws a new random size.
        this(name, description, visible);
        mUUID = uuid;
        init();
    }

    public Job(String name, String description, boolean visible) {
        super();
        mType = Type.NEW;
        mName = name;
        mDescription = description;
        mVisible = visible;
        init();
    }

    private void init() {
        mBundles = new ArrayList<Bundle>();
        mSetups = new ArrayList<Setup>();
        mTags = new ArrayList<Tag>();
        mThumbnails = new ArrayList<Thumbnail>();
        mBackgoundMaps = new ArrayList<BackgroundMap>();
        mRemoteSetupsImportQueue = new ArrayList<RemoteSetup>();
        mRemoteSetupsMap = new HashMap<String, RemoteSetup>();
        mBundledSetupsMap = new HashMap<String, Setup>();
        mSize = Math.abs(mSizeRandomizer.nextInt());
    }
    
    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public boolean getVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public int getNumberOfTags() {
        return mNumberOfTags;
    }

    public int getNumberOfSetups() {
        return mNumberOfSetups;
    }

    public int getNumberOfBundles() {
        return mNumberOfBundles;
    }

    public void setNumberOfTags(int numberOfTags) {
        mNumberOfTags = numberOfTags;
    }

    public void setNumberOfSetups(int numberOfSetups) {
        mNumberOfSetups = numberOfSetups;
    }

    public void setNumberOfBundles(int numberOfBundles) {
        mNumberOfBundles = numberOfBundles;
    }

    public List<Bundle> getBundles() {
        return mBundles;
    }

    public void addBundle(Bundle bundle) {
        mBundles.add(bundle);
        // Only setups already in the bundle when it is added are indexed. A setup with the same
        // uuid as an existing key overwrites that entry.
        List<Setup> listSetups = bundle.getSetups();
        for(Setup setup : listSetups) {
          mBundledSetupsMap.put(setup.mUUID, setup);  
        }
    }

    public void removeBundle(Bundle bundle) {
        mBundles.remove(bundle);
    }

    public List<Setup> getSetups() {        
        return mSetups;
    }

    public void addSetup(Setup setup) {
        mSetups.add(setup);
    }

    public void removeSetup(Setup setup) {
        mSetups.remove(setup);
    }
    
    public List<Setup> getUnlinkedSetups() {
        // The stored setup count serves only as the initial capacity. For example, with setups A,
        // B and C and an added bundle holding B, the result is A and C in their original order.
        List<Setup> freeSetups = new ArrayList<Setup>(mNumberOfSetups);
        for (Setup setup : mSetups) {
            if (!mBundledSetupsMap.containsKey(setup.mUUID))
                freeSetups.add(setup);
        }  
        return freeSetups;
    }

    public List<Thumbnail> getThumbnails() {
        return mThumbnails;
    }

    public void addThumbnail(Thumbnail thumbnail) {
        mThumbnails.add(thumbnail);
    }

    public void removeThumbnail(Thumbnail thumbnail) {
        mThumbnails.remove(thumbnail);
    }
    
    public List<BackgroundMap> getBackgroundMaps(){
        return mBackgoundMaps;
    }
    
    public void addBackgrounMap(BackgroundMap backgroundMap){
        mBackgoundMaps.add(backgroundMap);
    }
    
    public void removeBackgrounMap(BackgroundMap backgroundMap){
        mBackgoundMaps.remove(backgroundMap);
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
    }

    public void removeTag(Tag tag) {
        mTags.remove(tag);
    }
    
    public List<RemoteSetup> getRemoteSetupsImportQueue() {        
        return mRemoteSetupsImportQueue;
    }
    
    public void addRemoteSetup(RemoteSetup s) {
        // If a setup's uuid is already mapped, it is appended to the queue again, but the map
        // keeps only the newest entry.
        mRemoteSetupsImportQueue.add(s);
        mRemoteSetupsMap.put(s.getUuid(), s);
    }
    
    public void removeRemoteSetup(RemoteSetup remoteSetup) {
        mRemoteSetupsImportQueue.remove(remoteSetup);
        mRemoteSetupsMap.remove(remoteSetup.getUuid());
    }
    
    public boolean checkConditionFor(Modification modification) {
        // A missing uuid or the DUMMY_ID placeholder blocks every modification, even for a NEW
        // job, because this check runs before the type check.
        if (TextUtils.isEmpty(mUUID) 
                || DataObject.DUMMY_ID.equals(mUUID)) {
            return false;
        }
         
        // Newly created job can be scanned without any preconditions
        if (mType == Type.NEW) {
            return true;
        } 
        
        // Holds the string from the native device-type query. TextUtils.isEmpty treats null and
        // the empty string alike.
        String connectedJobUuid = ESApplication.nativeApplicationGetConnectedDeviceType();
        switch (modification) {
            case SCAN:
                // Scanning is allowed with no device connected, for local data on a BLK360, or when connected with the job owner
                if (TextUtils.isEmpty(connectedJobUuid)
                        || ( mType == Job.Type.LOCAL && "BLK360".equals(connectedJobUuid))
                        || ESApplication.nativeApplicationIsConnectedWithJobOwner(mUUID, mType.toInt())) {
                    return true;
                }                
                return false;
            // Covers both DELETE_SETUP and EDIT. Unlike SCAN, having no device connected does not
            // by itself allow a non-local job.
            default:                
                // Local data can be edited or deleted without any precondition
                if (mType == Job.Type.LOCAL || ESApplication.nativeApplicationIsConnectedWithJobOwner(mUUID, mType.toInt())) {
                    return true;
                }
                return false;
        }  
    }
    
    public void replaceRemoteSetups(ESScannerDataModel.SetupNode[] setups) {
        // Both the queue and the map are cleared before rebuilding, so setups missing from the new
        // array are dropped. Map keys come from each source node's uuid.
        mRemoteSetupsImportQueue.clear();
        mRemoteSetupsMap.clear();
        for(ESScannerDataModel.SetupNode s :setups) {            
            RemoteSetup remoteSetup = new RemoteSetup(s);
            mRemoteSetupsImportQueue.add(remoteSetup);
            mRemoteSetupsMap.put(s.getUuid(), remoteSetup);
        }
    }
    
    public boolean isLocal() {
      return (mType == Type.LOCAL);
    } 
    
    /**
     * Returns null for any uuid not in the current import queue.
     */
    public RemoteSetup getRemoteSetup(String uuid) {
      return mRemoteSetupsMap.get(uuid);
    }

    public String getTargetsFilePath() {
        return mTargetsFilePath;
    }

    public void setTargetsFilePath(String targetsFilePath) {
        this.mTargetsFilePath = targetsFilePath;
    }

    public List<Target> getTargetsList() {
       // Null until setTargetsList is called, because init does not create this list.
       return mTargetsList;
    }

    public void setTargetsList(List<Target> targets) {
       this.mTargetsList = targets;
    }
            
}
