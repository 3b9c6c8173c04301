/**
 * Stores blocks in a fixed-size array filled from index 0, with AnzahlBlöcke counting the used
 * slots; NeuerBlock appends until the array is full, then only prints a message. getBlock turns
 * block number n into index n-1, so number 0 throws and unfilled slots return null.
 */
public class BlockChain {
    private Block[] Blöcke;
    private int AnzahlBlöcke;
    
    public BlockChain(int Anzahl)
    {
        Blöcke = new Block[Anzahl];
        AnzahlBlöcke = 0;
    }
    
    public int getAnzahlBlöcke()
    {
        return AnzahlBlöcke;
    }
    
    public void setAnzahlBlöcke(int AnzahlBlöckeNeu)
    {
        AnzahlBlöcke = AnzahlBlöckeNeu;
    }
    
    public void NeuerBlock(int Nr, int Nonce, String VorgängerHash, String Daten)
    {
        if (AnzahlBlöcke < Blöcke.length)
        {
            Blöcke[AnzahlBlöcke] = new Block(Nr, Nonce, VorgängerHash, Daten);
            AnzahlBlöcke++;
        }
        else
        {
            System.out.println("Blockarray ist voll!");
        }
    }
    
    // Blöcke werden ab 1 gezählt
    public Block getBlock(int Nr)
    {
        return Blöcke[Nr - 1];
    }
    
       
}
