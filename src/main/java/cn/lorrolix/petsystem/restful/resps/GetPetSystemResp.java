/*
 * getRecords hands back the held list itself, not a copy; it is null if nothing filled it.
 */
package cn.lorrolix.petsystem.restful.resps;

import java.util.List;

import cn.lorrolix.petsystem.restful.entities.PetSystem;

/**
 * Pet system records as the server answers a query: {"records": [...]}.
 */
public class GetPetSystemResp {
    private List<PetSystem> records;

    public List<PetSystem> getRecords() {
        return records;
    }
}
