package Teste;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileCodec {

    /**
     * 将内容写入文件
     *
     * @throws IOException 写入失败则抛出IOException
     */
    public void write(Object data) throws IOException;

    /**
     * 将内容从文件读出
     *
     * @throws FileNotFoundException File文件找不到时，抛出FileNotFoundException
     * @return 返回读出对象内容
     */
    public Object read(File dataFile) throws FileNotFoundException;

    /**
     * 获取文件对应的对象类
     *
     * @return 返回对象
     */
    public Class getDataClass();
}
