package bramevel;

//ponto de partida do programa: abre o menu de opções
public class Bramevel {

    public static void main(String[] args) {
        // All menu handling happens inside inicio; main only starts it.
        new Implementacao().inicio();
    }
}
