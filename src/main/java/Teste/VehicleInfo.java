package Teste;

// A garage vehicle model: its name and picture.
public final class VehicleInfo {
    public final String name;
    public final int imageRes;

    public VehicleInfo(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }
}
