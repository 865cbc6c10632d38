/*
 * Builds a paged file-list query for one day. It passes 973 to the base constructor and copies the
 * date, file type, page number, starting file name and direction straight into Param.
 */
package com.obravia.platform.device.ulife.request;

public class GetFileForDayRequest extends UlifeDevRequest {

    public GetFileForDayRequest(String devNo, int fileType, String date, int pageNumber, String fileName, int dirtection) {
        super(devNo, 973);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_day = date;
        param.file_type = fileType;
        param.page_num = pageNumber;
        param.filename = fileName;
        // No values are checked here, so a file_type outside 0-2 or a direction outside 0-1
        // reaches the device as given.
        param.direction = dirtection;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_day;   //文件日期
        public int file_type;   //查询文件类型 0: 全部,1: 抓拍文件2: 录像文件
        public int page_num;   //获取图片页数
        public String filename;   //查询起始文件，在首次获取文件的时候，传入升序时传入当天最新的图片即可，降序时传入当天最小的图片，这样就会先获取当天最老/新的图片信息；向上翻页或者向下翻页的时候，传入当前页最大的图片，因为如果图片被删掉，那么后台对应的文件描述符就会无效，同时获取图片信息列表的方向不变
        public int direction;   //获取图片顺序0: 升序查询；1: 降序查询
    }
}
