/*
 * Tests Implementacao by scripting the Swing input dialog with Mockito's static mocking, capturing
 * System.out and parsing the printed solutions. The menu tests pass an answer sequence to executa,
 * which runs inicio and returns its output. confere then checks each printed bar against the area
 * catalog and the expected lengths, and checks that the objective equals the weight.
 * analiseDaTrelica calls private methods by reflection and compares stresses, displacements,
 * weight and objective with fixed reference values.
 */
package bramevel;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

class ImplementacaoTest {

    //catálogo de áreas do Implementacao
    static final List<Double> CATALOGO = Arrays.asList(1.62, 1.8, 1.99, 2.13, 2.38, 2.62, 2.63, 2.88, 2.93,
            3.09, 3.13, 3.38, 3.47, 3.55, 3.63, 3.84, 3.87, 3.88, 4.18, 4.22, 4.49, 4.59, 4.8, 4.97, 5.12, 5.74,
            7.22, 7.97, 11.5, 13.5, 13.9, 14.2, 15.5, 16.0, 16.9, 18.8, 19.9, 22.0, 22.9, 26.5, 30.0, 33.5);

    //executa o menu com as respostas dadas no diálogo e devolve o que foi impresso
    private String executa(MockedStatic<JOptionPane> dialogo, String primeira, String... outras) {
        // Answers come back in order, and Mockito repeats the last one for any further call, so
        // each script ends with the answer that leaves the menu.
        dialogo.when(() -> JOptionPane.showInputDialog(any(), any(), anyString(), anyInt())).thenReturn(primeira, (Object[]) outras);
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(saida, true, StandardCharsets.UTF_8));
        try {
            new Implementacao().inicio();
        } finally {
            System.setOut(original);
        }
        return saida.toString(StandardCharsets.UTF_8);
    }

    private String executa(String primeira, String... outras) {
        // Closing the static mock restores the real JOptionPane, and a new mock can then be
        // registered on this thread.
        try (MockedStatic<JOptionPane> dialogo = mockStatic(JOptionPane.class)) {
            return executa(dialogo, primeira, outras);
        }
    }

    //confere uma solução impressa e devolve o seu peso
    private double confere(String bloco) {
        double peso = 0;
        int barras = 0;
        for (String linha : bloco.split("\n")) {
            // Bar rows are the lines containing "|", and the header row marked "[área]" is
            // skipped.
            if (linha.contains("|") && !linha.contains("[área]")) {
                String[] campos = linha.split("\\|");
                double area = Double.parseDouble(campos[0].trim());
                double comprimento = Double.parseDouble(campos[1].trim());
                assertTrue(CATALOGO.contains(area), "área fora do catálogo: " + area);
                // The first six bars must be 360 long and the remaining four 360·√2, about 509.12.
                assertEquals(barras < 6 ? 360 : 360 * Math.sqrt(2), comprimento, 1e-9);
                // Weight is area × length × 0.1, so area 1.62 on a 360 bar adds 58.32.
                peso += area * comprimento * 0.1;
                barras++;
            }
        }
        assertEquals(10, barras);
        double fo = valor(bloco, "Função objetivo = ");
        // Exact equality means no penalty was added to the weight.
        assertEquals(fo, valor(bloco, "Peso da treliça = "));//solução viável: sem penalidade
        assertEquals(peso, fo, 1e-9);
        return fo;
    }

    private double valor(String bloco, String rotulo) {
        // The value runs from the label up to the next newline, so the label line must end with
        // one.
        int i = bloco.indexOf(rotulo) + rotulo.length();
        return Double.parseDouble(bloco.substring(i, bloco.indexOf('\n', i)));
    }

    @Test
    void menuRepeteOpcaoInvalidaEExigeSolucaoInicial() {
        try (MockedStatic<JOptionPane> dialogo = mockStatic(JOptionPane.class)) {
            // "7" and "abc" are rejected; "2" and "3" come before any solution and each print the
            // warning, giving five dialog calls and two warnings.
            String saida = executa(dialogo, "7", "abc", "2", "3", "0");
            dialogo.verify(() -> JOptionPane.showInputDialog(any(), any(), anyString(), anyInt()), times(5));
            // The -1 limit keeps trailing empty pieces, so pieces minus one counts the
            // occurrences.
            assertEquals(2, saida.split("Gere uma solucao inicial", -1).length - 1);
            assertFalse(saida.contains("Função objetivo"));
        }
        assertEquals("", executa(null));//Cancelar ou fechar a caixa sai do programa
    }

    @Test
    void solucaoAleatoriaViavel() {
        String saida = executa("1", "0");
        assertTrue(saida.contains("Solucao aleatoria"));
        confere(saida);
    }

    @Test
    void vndNaoPioraASolucao() {
        // Splitting at the refined header gives the initial solution block and the refined one,
        // each checked separately.
        String[] blocos = executa("1", "2", "0").split("Solucao refinada");
        assertEquals(2, blocos.length);
        assertTrue(confere(blocos[1]) <= confere(blocos[0]));
    }

    @Test
    void vnsNaoPioraASolucao() {
        String[] blocos = executa("1", "3", "0").split("Solucao refinada");
        assertEquals(2, blocos.length);
        assertTrue(confere(blocos[1]) <= confere(blocos[0]));
    }

    //chama um método privado do Implementacao pelo nome
    private Object chama(Implementacao imp, String nome, Object... args) throws Exception {
        for (Method m : Implementacao.class.getDeclaredMethods()) {
            // Only the first method with this name is taken, so overloads are not told apart.
            if (m.getName().equals(nome)) {
                m.setAccessible(true);
                return m.invoke(imp, args);
            }
        }
        throw new NoSuchMethodException(nome);
    }

    //análise pelo método da rigidez comparada com uma solução independente da mesma treliça
    @Test
    void analiseDaTrelica() throws Exception {
        Implementacao imp = new Implementacao();
        double[] d = new double[10], t = new double[10], u = new double[12];
        double[] tensao_quoc = new double[10], desl_quoc = new double[12];

        double[] s = {22.0, 1.99, 26.5, 26.5, 1.62, 2.62, 16.0, 16.9, 22.0, 16.9};
        chama(imp, "calculos", s, d, t, u);
        assertArrayEquals(new double[] {8.754408, 5.805109, 7.826529, 3.337654, 2.561204,
                4.409224, 9.493175, 7.748634, 5.685642, 0.966700}, t, 1e-6);
        assertEquals(1.999496, Arrays.stream(u).max().getAsDouble(), 1e-6);
        double peso = (double) chama(imp, "calcula_peso_bramevel", s, d, 0.1);
        assertEquals(6579.739216, peso, 1e-6);
        // With these sections the objective equals the weight exactly.
        chama(imp, "set_vetores_quociente", 2, 25000, t, u, tensao_quoc, desl_quoc);
        assertEquals(peso, (double) chama(imp, "calcula_fo", peso, tensao_quoc, desl_quoc));

        s = new double[10];
        Arrays.fill(s, 1.62);
        chama(imp, "calculos", s, d, t, u);
        assertArrayEquals(new double[] {5.233103, 23.426706, 5.878008, 24.318364, 4.341444,
                10.335509, 4.547445, 11.124167, 0, 0, 0, 0}, u, 1e-6);
        peso = (double) chama(imp, "calcula_peso_bramevel", s, d, 0.1);
        // All ten bars at 1.62: 0.162 × (6·360 + 4·509.117) ≈ 679.83.
        assertEquals(679.827740, peso, 1e-6);
        chama(imp, "set_vetores_quociente", 2, 25000, t, u, tensao_quoc, desl_quoc);
        // Here the objective exceeds the weight by 36.602373.
        assertEquals(716.430113, (double) chama(imp, "calcula_fo", peso, tensao_quoc, desl_quoc), 1e-6);
    }
}
