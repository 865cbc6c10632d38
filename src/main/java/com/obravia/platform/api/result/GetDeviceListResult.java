/*
 * Converts the device-list reply into DeviceEntity objects, copying each device's identity, owner,
 * type, stream credentials, status, area and capability. Each device's sub-device channels are
 * nested as DevSubEntity entries. Parsing happens once, from PlatResult's constructor.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.response.GetDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceListResult extends PlatResult{
	protected List<DeviceEntity> deviceEntityList;
	
	public GetDeviceListResult(int eventType, int code, String xmlString) {
		super(PlatCmd.getDeviceList, eventType, code, xmlString);
	}

	@Override
	protected void response(String xmlString) {
		GetDeviceListResponse response = gson.fromJson(xmlString, GetDeviceListResponse.class);
		// This needs a constructor code of 0 and a Body; a Body without a DeviceList still yields
		// an empty list, not null.
		if(null != response && 0==responseCode && null != response.Body){
			GetDeviceListResponse.ResponseBody body = response.Body;
			deviceEntityList = new ArrayList<DeviceEntity>();
			for (int i = 0; (body.DeviceList!=null && i<body.DeviceList.size()); i++) {
				DeviceEntity entity = new DeviceEntity();
				GetDeviceListResponse.DeviceBody dev = body.DeviceList.get(i);
				entity.deviceId = dev.DeviceId;
				entity.deviceName = dev.DeviceName;
				entity.deviceOwner = dev.DeviceOwner;
				entity.deviceType = dev.DeviceType;
				entity.streamUser = dev.StreamUser;
				entity.streamPassword = dev.StreamPassword;
				entity.devStatus = dev.Status;
				entity.areaId = dev.AreaId;
				entity.devCap = dev.DeviceCap;
				// The entity is added before its sub-devices are filled in, which works because
				// the list holds that same object.
				deviceEntityList.add(entity);
				
				// For a device with no sub-devices, subEntities stays null rather than empty.
				if (dev.SubDevice!=null && dev.SubDevice.size() > 0) {
					entity.subEntities = new ArrayList<DeviceEntity.DevSubEntity>();
					for(GetDeviceListResponse.SubDevBody subBody:dev.SubDevice){
						DeviceEntity.DevSubEntity subEntity = new DeviceEntity.DevSubEntity();
						// SubId becomes deviceId and ChanName becomes deviceName; for example,
						// SubId "s1" with ChanNum 2 gives deviceId "s1" and chnNum 2.
						subEntity.deviceId = subBody.SubId;
						subEntity.deviceName = subBody.ChanName;
						subEntity.chnNum = subBody.ChanNum;
						entity.subEntities.add(subEntity);
					}
				}
			}
		}
	}
	
	public List<DeviceEntity> getDeviceEntityList(){
		return deviceEntityList;
	}

}
