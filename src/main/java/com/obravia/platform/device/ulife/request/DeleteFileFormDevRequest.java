/*
 * Builds a request that passes 981 to the base constructor and lists file names for the device.
 * Each name is wrapped in its own File entry, and the entries keep the order of the input list.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteFileFormDevRequest extends UlifeDevRequest {

    public DeleteFileFormDevRequest(String devNo, List<String> fileNameList) {
        super(devNo, 981);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.file_name_list = new ArrayList<>();
        // A null list gives an empty file_name_list rather than null. Duplicate names are kept as
        // separate entries.
        for (int i = 0; fileNameList != null && i < fileNameList.size(); ++i) {
            File file = new File();
            file.a_file_name = fileNameList.get(i);
            param.file_name_list.add(file);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class File {
        public String a_file_name; //文件名称
    }

    class Param extends RequestDeviceParam {
        public List<File> file_name_list; //文件名称信息
    }
}
