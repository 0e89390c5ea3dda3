/*
 * Converts a Tiled .tmx map into a line-based lvl.txt level file by reading the XML line by line
 * at fixed positions and cutting attribute values out with substring offsets. It first asks for a
 * file name until one exists, then writes a size and tileset header, copies the tile grid, writes
 * the spawn point, and writes the FRIEND, ENEMY and ITEM object groups in that order. Each group
 * ends with a -1 line, so the input lines must come in exactly this order.
 */
package Parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class Main {
    
    public static void main(String[] args) throws Exception{
        System.out.print("Please enter source file name: ");
        BufferedReader NameInput = new BufferedReader(new InputStreamReader(System.in));
        String NameOfTmx = NameInput.readLine();
        while(true)
        {
            // Appends the extension when it is missing, so "level1" becomes "level1.tmx" before
            // the existence check.
            if(!NameOfTmx.endsWith(".tmx"))
            {
                NameOfTmx += ".tmx";
            }
            if ((new File(NameOfTmx)).exists()) break; 
            System.out.print("Please enter correct file name: ");
            String input = NameInput.readLine();
            // A null from end of input keeps the previous name.
            if (input != null) NameOfTmx = input;
            System.out.println();
        }
        BufferedReader reader = new BufferedReader(new FileReader(NameOfTmx));
        // Passing false overwrites any earlier lvl.txt instead of appending to it.
        BufferedWriter writer = new BufferedWriter(new FileWriter("lvl.txt",false));
        int row = 0 , end = 0, height = 0;
        String temp, marker1, marker2;
        // Skips the first line; the second line must hold the map's width, height and tilewidth
        // attributes.
        reader.readLine();
        temp = reader.readLine();
        writer.write("MAP_SIZE\n");//укладка основного блока и подсчет высоты карты
        // The offset of 7 skips the attribute name plus the equals sign and opening quote, so
        // width="40" yields 40 once it is cut at the closing quote.
        marker1 = temp.substring(temp.indexOf("width") + 7);
        end = marker1.indexOf('\"');
        writer.write(marker1.substring(0,end) + " ");
        marker1 = temp.substring(temp.indexOf("height") + 8);
        end = marker1.indexOf('\"');
        // Height is kept as a number because it sets how many grid rows are copied below.
        height = Integer.parseInt(marker1.substring(0,end));
        writer.write(height + "\n");
        writer.write("TILE_SIZE ");
        marker1 = temp.substring(temp.indexOf("tilewidth") + 11);
        end = marker1.indexOf('\"');
        writer.write(marker1.substring(0,end) + '\n');
        temp = reader.readLine();
        writer.write("TILE_SET_SOURCE ");
        marker1 = temp.substring(temp.indexOf("source") + 8);
        end = marker1.indexOf('\"');
        // The value follows a quote mark and has its extension swapped, so tiles.tsx is written as
        // "tiles.png.
        writer.write("\"" + marker1.substring(0,end).replace("tsx","png") + '\n');
        writer.write("TILE_SET_WIDTH 8\n");
        writer.write("BACKGROUND \"back.png\n");
        reader.readLine();//первый слой
        reader.readLine();
        // Copies exactly height CSV rows with commas turned into spaces, so 1,2,3, becomes "1 2 3
        // ".
        for(row = 0; row < height;row++)//укладка таблицы
        {
            temp = reader.readLine();
            writer.write(temp.replace(",", " ")+'\n');
        }
        reader.readLine();//спавн пойнт
        reader.readLine();
        reader.readLine();
        writer.write("SPAWN_POINT\n");
        temp = reader.readLine();
            // From x="32" y="64" width=... this takes 32 and 64.
            marker1 = temp.substring(temp.indexOf("x=\"") + 3 ,temp.indexOf("\" y="));
            marker2 = temp.substring(temp.indexOf("y=\"") + 3 ,temp.indexOf("\" width"));
            writer.write(marker1 + " " + marker2 +'\n');
        reader.readLine();
        writer.write("FRIEND\n");
        while(true)
        {
            temp = reader.readLine();
            // The group ends at its closing tag, or at once when the group line is self-closing
            // and has no objects.
            if(temp.contains("</objectgroup>")||temp.contains("name=\"FRIEND\"/>")) break;//друзья
            if(temp.contains("<object id"))
            {
                    marker1 = temp.substring(temp.indexOf("x=\"") + 3 ,temp.indexOf("\" y="));
                    // Here the y value runs to the quote that closes the object tag, not to a
                    // width attribute.
                    marker2 = temp.substring(temp.indexOf("y=\"") + 3 ,temp.indexOf("\">"));
                    writer.write(marker1 + " "+ marker2 + " ");
            }
            if(temp.contains("<property name"))
            {
                // Each property value ends the line begun by its object's x and y, giving lines
                // such as 32 64 value.
                marker1 = temp.substring(temp.indexOf("value=\"") + 7 , temp.indexOf("\"/>"));
                writer.write(marker1+'\n');
            }
        }
        // -1 marks the end of the FRIEND list.
        writer.write("-1\n");
        writer.write("ENEMY\n");
        while(true)
        {
            temp = reader.readLine();
            if(temp.contains("</objectgroup>")||temp.contains("name=\"ENEMY\"/>")) break;//враги
            if(temp.contains("<object id"))
            {
                    marker1 = temp.substring(temp.indexOf("x=\"") + 3 ,temp.indexOf("\" y="));
                    marker2 = temp.substring(temp.indexOf("y=\"") + 3 ,temp.indexOf("\" width="));
                    writer.write(marker1 + " "+ marker2 + " ");
            }
            if(temp.contains("<property name"))
            {
                marker1 = temp.substring(temp.indexOf("value=\"") + 7 , temp.indexOf("\"/>"));
                writer.write(marker1+'\n');
            }
        }
        writer.write("-1\n");
        writer.write("ITEM\n");
        while(true)
        {
            temp = reader.readLine();
            if(temp.contains("</objectgroup>")||temp.contains("name=\"ITEM\"/>")) break;//предметы
            if(temp.contains("<object id"))
            {
                    marker1 = temp.substring(temp.indexOf("x=\"") + 3 ,temp.indexOf("\" y="));
                    marker2 = temp.substring(temp.indexOf("y=\"") + 3 ,temp.indexOf("\" width="));
                    writer.write(marker1 + " "+ marker2 + " ");
            }
            if(temp.contains("<property name"))
            {
                marker1 = temp.substring(temp.indexOf("value=\"") + 7 , temp.indexOf("\"/>"));
                writer.write(marker1+'\n');
            }
        }
        // The last sentinel is written with no trailing newline.
        writer.write("-1");
        reader.close();
        writer.close();
        System.out.println("Your level is ready, please don't forget to write background name in txt");
        System.out.println("Enter any key to esc...");
        NameInput.readLine();
        NameInput.close();
    }
}
