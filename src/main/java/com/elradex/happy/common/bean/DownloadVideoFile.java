/*
 * Download record for a voice file built on SimpleFile. The constructor derives a subId from the
 * vid and user name, tags the record with TYPE, and stores the user name and vid in SimpleFile's
 * generic data1 and long1 slots. The save path is computed from the name under the audio
 * directory.
 */
package com.elradex.happy.common.bean;

import com.elradex.happy.common.util.IdGenerator;
import com.elradex.happy.logic.ProjectStorage;

import z.hol.model.SimpleFile;

public class DownloadVideoFile extends SimpleFile {

    /**
     * Type tag written into every record by the constructor.
     */
    public static final int TYPE = 1;

    private static final long serialVersionUID = 1875380833288803998L;

    /**
     * The name is set to userName, so for userName "a" the save path becomes audioDir + "/a".
     */
    public DownloadVideoFile(int vid, String url, String userName){
        super();
        setUrl(url);
        this.setSubId(IdGenerator.generateId(vid, userName));
        this.setType(TYPE);
        this.setName(userName);
        this.setUserName(userName);
        this.setVid(vid);
        // Runs last because getSavePath reads getName, which must already be set.
        this.setFileSavePath(getSavePath(this));
    }

    public static String getSavePath(DownloadVideoFile file){
        StringBuilder builder = new StringBuilder();
        builder.append(ProjectStorage.audioDir).append("/").append(file.getName());
        return builder.toString();
    }
    /**
     * The user name lives in SimpleFile's data1 slot.
     */
    public String getUserName(){
        return getData1();
    }

    /**
     * The vid lives in long1; the constructor's int vid is widened.
     */
    public long getVid(){
        return getLong1();
    }

    public void setUserName(String name){
        setData1(name);
    }

    public void setVid(long vid){
        setLong1(vid);
    }
}
