package Teste;

public interface TypedDeserializer {


    Object deserialize(byte[] data);


    Class getType();
}
