/*
 * Nothing here sets records, so the list stays null unless deserialization fills it.
 */
package cn.lorrolix.petsystem.restful.resps;

import java.util.List;

import cn.lorrolix.petsystem.restful.entities.PetInfo;

/**
 * Pet info records as the server answers a query: {"records": [...]}.
 */
public class GetPetInfoResp {
    private List<PetInfo> records;

    public List<PetInfo> getRecords() {
        return records;
    }
}
