package bramevel;

import javax.swing.JOptionPane;

class Implementacao {


    /**
     * Drives the menu loop. fo stays 0 until option 1 has produced a solution, so options 2 and 3
     * use fo != 0 to tell whether a starting solution exists.
     */
    void inicio (){
        
        /*declaração de variáveis...*/
        double peso_bramevel = 0, fo = 0;
        // Weight per unit volume. Each bar contributes area * length * densidade_barra to the
        // truss weight.
        double densidade_barra = 0.1;
        
        // Catalogue of allowed cross-section areas, in ascending order. The neighbourhood moves
        // step to the adjacent entries, so the ordering matters. It has 42 entries (indices
        // 0..41); the bounds checks in vnd and the random indices in vns follow its length.
        double a [] = {1.62, 1.8, 1.99, 2.13, 2.38, 2.62, 2.63, 2.88, 2.93, 
                        3.09, 3.13, 3.38, 3.47, 3.55, 3.63, 3.84, 3.87, 3.88,
                        4.18, 4.22, 4.49, 4.59, 4.8, 4.97, 5.12, 5.74, 7.22,
                        7.97, 11.5, 13.5, 13.9, 14.2, 15.5, 16, 16.9, 18.8, 
                        19.9, 22, 22.9, 26.5, 30, 33.5};
        
        // Ten entries, one per bar. Element nel of calculos writes index nel-1.
        double s [] = new double [10];//vetor solução
        double d [] = new double [10];//vetor dos comprimentos de cada barra
        double t [] = new double [10];//vetor dos valores da tensão de cada barra
        // Twelve entries, for the 2 degrees of freedom of each of the 6 nodes.
        double u [] = new double [12];//vetor dos deslocamentos nodais
        double tensao_quoc [] = new double [10];
        double desl_quoc [] = new double [12];
        double retorno [] = new double [2];
        // These limits define feasibility. A solution is feasible only when every |stress| <=
        // 25000 and every |displacement| <= 2.
        int deslocamento_max = 2, tensao_max=25000;
        
        /*construindo a solução aleatoria inicial, calculando o peso da treliça, variaveis auxiliares da tensão e do deslocamento dos nós
        até encontrar uma solução viável*/
       int option;//variavel que armazena a opção do usuário no menu.
       
        do{
            
         option = menu_principal();
            switch(option) {
                case 1:{//aleatória
                    
                    // Retries until it finds a feasible design. calcula_fo adds only positive
                    // violations to the weight, so fo equals peso_bramevel exactly when nothing is
                    // violated.
                    do{
                        constroi_solucao_aleatoria(s, a);
                        calculos(s, d, t, u);
                        peso_bramevel = calcula_peso_bramevel(s, d, densidade_barra);
                        set_vetores_quociente(deslocamento_max, tensao_max, t, u, tensao_quoc, desl_quoc);
                        fo = calcula_fo(peso_bramevel, tensao_quoc, desl_quoc);
                    }while (fo!=peso_bramevel);
                    
                 /*imprimir a solução aleatoria gerada*/
                    System.out.println("\n ----------- Solucao aleatoria ------------\n");
                    imprime_solucao(s, d, t, fo, peso_bramevel);

                    break;
                }
                case 2:{//VND - Variable Neighborhood Descent
                    if (fo != 0){
                        // vnd writes the improved design into s, d, t, u and the quotient arrays
                        // in place. Only fo and the weight come back through the returned array.
                        retorno = vnd (a, s, fo, densidade_barra, deslocamento_max, tensao_max, peso_bramevel, d, t, u, tensao_quoc, desl_quoc);
                        fo=retorno[0];
                        peso_bramevel=retorno[1];
                        /*impressão da solução refinada*/
                        System.out.println("\n ----------- Solucao refinada ------------\n");
                        imprime_solucao(s, d, t, fo, peso_bramevel);
                    }else{
                        System.out.println("\n ------- Gere uma solucao inicial --------\n");
                    }
                    break;
                }
                case 3:{ //VNS - Variable Neighborhood Search
                    if (fo != 0){
                    // Blocks for at least 300000 ms. The time is checked only after a full pass
                    // over the four neighbourhoods.
                    retorno = vns (a, s, fo, densidade_barra, deslocamento_max, tensao_max, peso_bramevel, d, t, u, tensao_quoc, desl_quoc);
                    fo=retorno[0];
                    peso_bramevel=retorno[1];
                    /*impressão da solução refinada*/
                    System.out.println("\n ----------- Solucao refinada ------------\n");
                    imprime_solucao(s, d, t, fo, peso_bramevel);
                    }else{
                        System.out.println("\n ----- Gere uma solucao inicial ------\n");
                    } 
                    break;  
                }
                    
            }
        }while(option != 0);

    }
    
   //método que imprime o menu de opções
    private int menu_principal() {
        int escolha;
        String resposta;
        
        do{
            // The loop repeats until the value is in 0..3, so the switch in inicio never sees any
            // other option. A non-numeric answer repeats the menu; Cancel or closing the box exits.
            resposta = JOptionPane.showInputDialog(null,"1.   Gerar solucao inicial aleatória \n" +
                                                                    "2.   VND \n" +
                                                                    "3.   VNS \n" +
                                                                    "0.   Sair \n",
                                                                           "Opções", JOptionPane.QUESTION_MESSAGE);
            try{
                escolha = (resposta == null) ? 0 : Integer.parseInt(resposta);//Cancelar ou fechar a caixa -> sair
            } catch (NumberFormatException e){
                escolha = -1;//valor não numérico -> repete o menu
            }
        } while (escolha < 0 || escolha > 3);//enquanto escolha for menor que zero ou maior que 3 -> ele deve repetir o menu
        
        return escolha;
    }

    //constrói uma solução aleatória a partir da base "a"
    private void constroi_solucao_aleatoria (double s[], double a[]) {
        int i;
        for(int j=0;j< s.length;j++){
            // Random index into the catalogue. The product is truncated toward zero, so the result
            // is at most a.length - 2.
            i=(int)(Math.random()*(a.length - 1));
            s[j] = a[i];
        }
    }
    
    //imprime os valores das áreas, dos comprimentos e os valores das tensões em cada barra.
    private void imprime_solucao(double s[], double d[], double t[], double fo, double peso_bramevel){
        System.out.println("[área]  |  [comprimento]  |  [tensão]\n");
        // Fixed at 10 bars, which matches the sizes of s, d and t.
        for (int j=0; j<10; j++){
            System.out.println(" " + s[j] + "   |   " + d[j] + "   |   " + t[j] + "\n");
        }
        System.out.println("Função objetivo = " + fo + "\n" 
        +   "Peso da treliça = "+peso_bramevel + "\n"
        );
    }
    
    //método utilizado para calcular o peso total da treliça
    private double calcula_peso_bramevel(double s[], double d[], double densidade_barra){
        double peso=0;
        for (int j=0; j<s.length ; j++){
            // Example: area 1.62 and length 360 give 1.62 * 360 * 0.1 = 58.32.
            peso+= ((s[j]*d[j])*densidade_barra);
        }
        return peso;
    }
    
    //atribuindo os vetores quociente
    private void set_vetores_quociente(int deslocamento_max, int tensao_max, double t[], double u[], double tensao_quoc[], double desl_quoc[]){
        for (int j=0 ; j<10 ; j++){
	            // A positive quotient means the limit is exceeded. Example: t = 30000 gives 30000
	            // / 25000 - 1 = 0.2, and t = 20000 gives -0.2, which counts as no violation.
	            tensao_quoc[j]=(t[j] / tensao_max) -1;
	        }
	        for (int j=0 ; j<12 ; j++){
	            // u holds absolute values (see calculos), so a displacement in either direction is
	            // compared against the same limit.
	            desl_quoc[j]= (u[j] / deslocamento_max) - 1;
	        }
    }
    
    //calcula a função objetivo
    private double calcula_fo(double peso_bramevel, double tensao_quoc[], double desl_quoc[]){
        // Penalty is the sum of the positive quotients only. With no violation it stays 0, and fo
        // equals the weight bit for bit, which is what the callers' feasibility test fo == peso
        // relies on.
        double aux=0;
        for (int j=0 ; j<10 ; j++){
            if(tensao_quoc[j] > 0){
                aux += tensao_quoc[j];
            }
        }
        for (int j=0 ; j<12 ; j++){
            if(desl_quoc[j] > 0){
                aux += desl_quoc[j];
            }
        }
        return peso_bramevel+aux;
    }

    //efetua movimento Um para cima da variável área
    private double[] um_para_cima(int i, int j, int deslocamento_max, int tensao_max, double a[], double s_aux[], double fo_melhor, double densidade_barra, double d_aux[], double t_aux[], double u_aux[], double tensao_quoc_aux[], double desl_quoc_aux[], double fo_aux, double peso_bramevel_aux){
        // Defaults to the incoming values, so a rejected move returns them unchanged to the
        // caller.
        double [] dados={fo_aux,fo_melhor, peso_bramevel_aux};//prenchendo um vetor para armazenar 3 valores. Primeiro a função objetivo, depois o melhor valor para função objetivo e o terceiro o peso da treliça
        double a_aux = s_aux[i];
        // The caller guarantees j <= 40, so j+1 stays inside the 42-entry catalogue.
        s_aux[i] = a[j+1];
        calculos(s_aux, d_aux, t_aux, u_aux);
        peso_bramevel_aux = calcula_peso_bramevel(s_aux, d_aux, densidade_barra);
        set_vetores_quociente(deslocamento_max, tensao_max, t_aux, u_aux, tensao_quoc_aux, desl_quoc_aux);
        fo_aux = calcula_fo(peso_bramevel_aux, tensao_quoc_aux, desl_quoc_aux);
        // A move is accepted only if it is feasible and beats the best value found so far in this
        // search. Otherwise the old area is restored.
        if (fo_aux == peso_bramevel_aux && fo_aux < fo_melhor){
            fo_melhor=fo_aux;//caso a função objetivo seja viável atualiza os valores
            dados[0]=fo_aux;
            dados[1]=fo_melhor;
            dados[2]=peso_bramevel_aux;
        }
        else{
            s_aux[i]=a_aux;//caso contrário volta para a solução anterior
            // Recomputed after restoring so that d_aux, t_aux and u_aux match s_aux again. Note
            // that tensao_quoc_aux and desl_quoc_aux still hold the values of the rejected move.
            calculos(s_aux, d_aux, t_aux, u_aux);
        }
        return dados;
    }
    
    //efetua movimento Um para baixo da variável área
    private double[] um_para_baixo(int i, int j, int deslocamento_max, int tensao_max, double a[], double s_aux[], double fo_melhor, double densidade_barra, double d_aux[], double t_aux[], double u_aux[], double tensao_quoc_aux[], double desl_quoc_aux[], double fo_aux, double peso_bramevel_aux){
        double[] dados={fo_aux,fo_melhor, peso_bramevel_aux};
        double a_aux = s_aux[i];
        // The caller guarantees j >= 1.
        s_aux[i] = a[j-1];
        calculos(s_aux, d_aux, t_aux, u_aux);
        peso_bramevel_aux = calcula_peso_bramevel(s_aux, d_aux, densidade_barra);
        set_vetores_quociente(deslocamento_max, tensao_max, t_aux, u_aux, tensao_quoc_aux, desl_quoc_aux);
        fo_aux = calcula_fo(peso_bramevel_aux, tensao_quoc_aux, desl_quoc_aux);
        if(fo_aux == peso_bramevel_aux && fo_aux < fo_melhor){
            fo_melhor=fo_aux;//caso a função objetivo seja viável atualiza os valores
            dados[0]=fo_aux;
            dados[1]=fo_melhor;
            dados[2]=peso_bramevel_aux;
        }
        else{
            s_aux[i]=a_aux;//caso contrário volta para a solução anterior
            calculos(s_aux, d_aux, t_aux, u_aux);
        }
        return dados;
    }
    
    //efetua movimento Dois para cima da variável área
    private double[] dois_para_cima(int i, int j, int deslocamento_max, int tensao_max, double a[], double s_aux[], double fo_melhor, double densidade_barra, double d_aux[], double t_aux[], double u_aux[], double tensao_quoc_aux[], double desl_quoc_aux[], double fo_aux, double peso_bramevel_aux){
        double[] dados={fo_aux,fo_melhor, peso_bramevel_aux};
        double a_aux = s_aux[i];
        // The caller guarantees j <= 39.
        s_aux[i] = a[j+2];
        calculos(s_aux, d_aux, t_aux, u_aux);
        peso_bramevel_aux = calcula_peso_bramevel(s_aux, d_aux, densidade_barra);
        set_vetores_quociente(deslocamento_max, tensao_max, t_aux, u_aux, tensao_quoc_aux, desl_quoc_aux);
        fo_aux = calcula_fo(peso_bramevel_aux, tensao_quoc_aux, desl_quoc_aux);
        if(fo_aux == peso_bramevel_aux && fo_aux < fo_melhor){
            fo_melhor=fo_aux;//caso a função objetivo seja viável atualiza os valores
            dados[0]=fo_aux;
            dados[1]=fo_melhor;
            dados[2]=peso_bramevel_aux;
        }
        else{
            s_aux[i]=a_aux;//caso contrário volta para a solução anterior
            calculos(s_aux, d_aux, t_aux, u_aux);
        }
        return dados;
    }
    
    //efetua movimento Dois para baixo da variável área
    private double[] dois_para_baixo(int i, int j, int deslocamento_max, int tensao_max, double a[], double s_aux[], double fo_melhor, double densidade_barra, double d_aux[], double t_aux[], double u_aux[], double tensao_quoc_aux[], double desl_quoc_aux[], double fo_aux, double peso_bramevel_aux){
        double[] dados={fo_aux,fo_melhor, peso_bramevel_aux};
        double a_aux = s_aux[i];
        // The caller guarantees j >= 2.
        s_aux[i] = a[j-2];
        calculos(s_aux, d_aux, t_aux, u_aux);
        peso_bramevel_aux = calcula_peso_bramevel(s_aux, d_aux, densidade_barra);
        set_vetores_quociente(deslocamento_max, tensao_max, t_aux, u_aux, tensao_quoc_aux, desl_quoc_aux);
        fo_aux = calcula_fo(peso_bramevel_aux, tensao_quoc_aux, desl_quoc_aux);
        if(fo_aux == peso_bramevel_aux && fo_aux < fo_melhor){
            fo_melhor=fo_aux;//caso a função objetivo seja viável atualiza os valores
            dados[0]=fo_aux;
            dados[1]=fo_melhor;
            dados[2]=peso_bramevel_aux;
        }
        else{
            s_aux[i]=a_aux;//caso contrário volta para a solução anterior
            calculos(s_aux, d_aux, t_aux, u_aux);
        }
        return dados;
    }
    
    //implementando a busca local VND - Variable Neighborhood Descent
    private double [] vnd (double a[], double s [], double fo, double densidade_barra, int deslocamento_max, int tensao_max, double peso_bramevel, double d[], double t[], double u[], double tensao_quoc[], double desl_quoc[]){
        /*declarando variáveis*/
        double s_aux[] = new double [10];
        double d_aux[] = new double [10];
        double t_aux[] = new double [10];
        double u_aux[] = new double [12];
        double [] tensao_quoc_aux = new double [10];
        double [] desl_quoc_aux = new double [12];
        
        // Only the first three entries are read: fo, best fo, and weight.
        double dados []=new double [5];//variável auxiliar para auxilar os métodos "dois para cima", "dois para baixo" e "um para cima"
        double retor []= new double [2];//variável auxiliar para retornar a função objetivo e o peso da treliça atualizados caso sejam viáveis
        retor[0]=fo;
        retor[1]=peso_bramevel;        
        
        /*variáveis para calculo da função objetivo*/
        double fo_melhor=100000, fo_aux=0, peso_bramevel_aux=0;
        
        // The search works on copies. The caller's arrays are overwritten only when the result
        // beats fo.
        for (int i=0; i<10; i++){/*copiando o vetor solução para um vetor auxiliar*/
            s_aux[i]=s[i];
        }
        
        /*inicializando o VND*/
        
        int k=1;
        while(k<=2){
            switch(k){
                case 1: {/*movimento um para todas as barras*/
                    for(int i=0; i < s_aux.length; i++){
                        for(int j=0; j < a.length; j++){
                            // Exact double comparison works here because every area was copied
                            // from a itself.
                            if(s_aux[i] == a[j]){
                                if(j<=a.length - 2){//impede o acesso ao elemento a[j+1] fora do limite do vetor 
                                    dados = um_para_cima(i, j, deslocamento_max, tensao_max, a, s_aux, fo_melhor, densidade_barra, d_aux, t_aux,  u_aux, tensao_quoc_aux, desl_quoc_aux, fo_aux, peso_bramevel_aux);
                                    fo_aux=dados[0];
                                    fo_melhor=dados[1];
                                    peso_bramevel_aux=dados[2];
                                }
                                if(j!=0){//impede o acesso ao elemento a[j-1] fora do limite do vetor
                                    dados = um_para_baixo(i, j, deslocamento_max, tensao_max, a, s_aux, fo_melhor, densidade_barra, d_aux, t_aux, u_aux, tensao_quoc_aux, desl_quoc_aux, fo_aux, peso_bramevel_aux);
                                    fo_aux=dados[0];
                                    fo_melhor=dados[1];
                                    peso_bramevel_aux=dados[2];
                                }
                                break;//área encontrada: encerra a busca para esta barra
                            }
                        }  
                    }
                    break;
                }
                case 2: {/*movimento dois para todas as barras*/
                    for(int i=0; i < s.length; i++){
                        for(int j=0; j < a.length; j++){
                            if(s_aux[i] == a[j]){
                                if(j<=a.length - 3){//impede o acesso ao elemento a[j+2] fora do limite do vetor 
                                    dados = dois_para_cima(i, j, deslocamento_max, tensao_max, a, s_aux, fo_melhor, densidade_barra, d_aux, t_aux,  u_aux, tensao_quoc_aux, desl_quoc_aux, fo_aux, peso_bramevel_aux);
                                    fo_aux=dados[0];
                                    fo_melhor=dados[1];
                                    peso_bramevel_aux=dados[2];
                                }
                                if(j>1){//impede o acesso ao elemento a[j-2] fora do limite do vetor 
                                    dados = dois_para_baixo(i, j, deslocamento_max, tensao_max, a, s_aux, fo_melhor, densidade_barra, d_aux, t_aux, u_aux, tensao_quoc_aux, desl_quoc_aux, fo_aux, peso_bramevel_aux);
                                    fo_aux=dados[0];
                                    fo_melhor=dados[1];
                                    peso_bramevel_aux=dados[2];
                                }
                                break;//área encontrada: encerra a busca para esta barra
                            }
                        }  
                    }
                    break;
                }
            }
            // fo_aux is still 0 if no move was ever accepted. Every accepted move is feasible, so
            // its fo equals a positive weight, and this check improves on fo only through real
            // moves.
            if(fo_aux < fo){
                fo=fo_aux;
                peso_bramevel=peso_bramevel_aux;
                for(int i =0; i<10; i++){
                    s[i]=s_aux[i];
                    d[i]=d_aux[i];
                    t[i]=t_aux[i];
                    tensao_quoc[i]=tensao_quoc_aux[i];
                }
                for(int i =0; i<12;i++){
                    u[i]=u_aux[i];
                    desl_quoc[i]=desl_quoc_aux[i];
                }
                retor[0]=fo_aux;
                retor[1]=peso_bramevel_aux;
                // First-improvement descent. Any gain restarts at neighbourhood 1, and the loop
                // ends only after both neighbourhoods fail in a row.
                k=1;//houve melhora: recomeça pela primeira vizinhança
                continue;
            }
            k++;
        }
      return retor;
    }
    
    
    //implementando o VNS - Variable Neighborhood Search
    private double [] vns (double a [], double s [], double fo, double densidade_barra, int deslocamento_max, int tensao_max, double peso_bramevel, double d [], double t [], double u [], double tensao_quoc [], double desl_quoc []) {
        /*declarando variáveis*/
        double s_aux1[] = new double [10]; //vetor de solução
        double d_aux1[] = new double [10];
        double t_aux1[] = new double [10];
        double u_aux1[] = new double [12];
        double [] tensao_quoc_aux1 = new double [10];
        double [] desl_quoc_aux1 = new double [12];
        double dados []=new double [5];//variável auxiliar para auxilar o VND
        double retor []= new double [2];//variável auxiliar para retornar a função objetivo e o peso da treliça atualizados caso sejam viáveis
        retor[0]=fo;
        retor[1]=peso_bramevel; 
        
        // After the shake loop exits, fo_aux1 always equals peso_bramevel_aux1, so the value handed
        // to vnd is always feasible.
        double fo_aux1=0;
        double peso_bramevel_aux1=0;
       
        /*variaveis para cálculo das vizinhanças*/
        int ind_s1, ind_a1;
        int ind_s2, ind_a2;
        int ind_s3, ind_a3;
        int ind_a4, ind_a5, ind_a6, ind_a7, ind_a8, ind_a9, ind_a10;
        
        // s_aux1 is not reset to s between rounds. Each shake starts from the last perturbed and
        // refined design, even when that design was not an improvement.
        for(int i =0; i<10; i++){//copiando o vetor solução para o vetor de solução auxiliar
            s_aux1[i]=s[i];
        }
        
        long hora_ini = System.currentTimeMillis();//pegando o tempo agora, em milissegundos.
        long hora_fim = 0;
        
        /*variáveis para salvar os valores de área anteriores, usados para restaurar a solução*/
        double area_aux1, area_aux2, area_aux3;
        double aux1, aux2, aux3, aux4, aux5, aux6, aux7, aux8, aux9, aux10; 
        
        //método para ser executado durante 5 minutos (300segundos = 300000milissegundos)
        while(hora_fim-hora_ini <=300000){
            
            int k=1;
            while (k <= 4){
                switch(k){
                    case 1:{//altera a área de uma barra aleatória
                        do{
                            // Any catalogue entry can be chosen.
                            ind_a1=(int)(Math.random()*a.length);
                            ind_s1=(int)(Math.random()*10);
                            area_aux1=s_aux1[ind_s1];
                            s_aux1[ind_s1]=a[ind_a1];
                            calculos(s_aux1, d_aux1, t_aux1, u_aux1);
                            peso_bramevel_aux1 = calcula_peso_bramevel(s_aux1, d_aux1, densidade_barra);
                            set_vetores_quociente(deslocamento_max, tensao_max, t_aux1, u_aux1, tensao_quoc_aux1, desl_quoc_aux1);
                            fo_aux1 = calcula_fo(peso_bramevel_aux1, tensao_quoc_aux1, desl_quoc_aux1); 
                            // A shake is kept only if it is feasible. Otherwise the old area is
                            // put back and a new random choice is drawn. No attempt limit exists.
                            if (fo_aux1 != peso_bramevel_aux1){
                                s_aux1[ind_s1]=area_aux1;
                            }    
                        }while(fo_aux1 != peso_bramevel_aux1);//enquanto a função objetivo cair numa região inviável ele deve continuar a executar o metodo sem atualizar a solução
                        break;
                    }
                    case 2: {/*altera a área de duas barras aleatórias*/
                        do{
                            ind_a1 = (int)(Math.random()*a.length);
                            ind_s1 = (int)(Math.random()*10);
                            ind_a2 = (int)(Math.random()*a.length);
                            // ind_s2 may equal ind_s1. In that case the second assignment wins,
                            // and the restore order below puts back the original value.
                            ind_s2 = (int)(Math.random()*10);
                            area_aux1 = s_aux1[ind_s1];
                            area_aux2 = s_aux1[ind_s2];
                            s_aux1[ind_s1] = a[ind_a1];
                            s_aux1[ind_s2] = a[ind_a2];
                            calculos(s_aux1, d_aux1, t_aux1, u_aux1);
                            peso_bramevel_aux1 = calcula_peso_bramevel(s_aux1, d_aux1, densidade_barra);
                            set_vetores_quociente(deslocamento_max, tensao_max, t_aux1, u_aux1, tensao_quoc_aux1, desl_quoc_aux1);
                            fo_aux1 = calcula_fo(peso_bramevel_aux1, tensao_quoc_aux1, desl_quoc_aux1); 
                            if (fo_aux1 != peso_bramevel_aux1){
                                s_aux1[ind_s1] = area_aux1;
                                s_aux1[ind_s2] = area_aux2;
                            }   
                        }while(fo_aux1 != peso_bramevel_aux1);//enquanto a função objetivo cair numa região inviável ele deve continuar a executar o metodo sem atualizar a solução
                        break;
                    }
                    case 3: {/*altera a área de três barras aleatórias*/
                        do{
                            ind_a1 = (int)(Math.random()*a.length);
                            ind_s1 = (int)(Math.random()*10);
                            ind_a2 = (int)(Math.random()*a.length);
                            ind_s2 = (int)(Math.random()*10);
                            ind_a3 = (int)(Math.random()*a.length);
                            ind_s3 = (int)(Math.random()*10);
                            area_aux1=s_aux1[ind_s1];
                            area_aux2=s_aux1[ind_s2];
                            area_aux3=s_aux1[ind_s3];
                            s_aux1[ind_s1]=a[ind_a1];
                            s_aux1[ind_s2]=a[ind_a2];
                            s_aux1[ind_s3]=a[ind_a3];
                            calculos(s_aux1, d_aux1, t_aux1, u_aux1);
                            peso_bramevel_aux1 = calcula_peso_bramevel(s_aux1, d_aux1, densidade_barra);
                            set_vetores_quociente(deslocamento_max, tensao_max, t_aux1, u_aux1, tensao_quoc_aux1, desl_quoc_aux1);
                            fo_aux1 = calcula_fo(peso_bramevel_aux1, tensao_quoc_aux1, desl_quoc_aux1); 
                            if (fo_aux1 != peso_bramevel_aux1){
                                s_aux1[ind_s1]=area_aux1;
                                s_aux1[ind_s2]=area_aux2;
                                s_aux1[ind_s3]=area_aux3;
                            }    
                        }while (fo_aux1 != peso_bramevel_aux1);//enquanto a função objetivo cair numa região inviável ele deve continuar a executar o metodo sem atualizar a solução
                        break;
                    }
                    case 4: {/*movimento mais aleatório de todas as 10 barras*/
                        do{
                            // A flag of 1 marks a bar whose area was replaced, so only those bars
                            // are restored when the result is infeasible.
                            int cont1=0, cont2=0, cont3=0, cont4=0, cont5=0, cont6=0, cont7=0, cont8=0, cont9=0, cont10=0;//esses contadores tem a finalidade de restaurar os valores de área caso a função objetivo caia em uma região inviável
                            ind_a1 = (int)(Math.random()*a.length);
                            ind_a2 = (int)(Math.random()*a.length);
                            ind_a3 = (int)(Math.random()*a.length);
                            ind_a4 = (int)(Math.random()*a.length);
                            ind_a5 = (int)(Math.random()*a.length);
                            ind_a6 = (int)(Math.random()*a.length);
                            ind_a7 = (int)(Math.random()*a.length);
                            ind_a8 = (int)(Math.random()*a.length);
                            ind_a9 = (int)(Math.random()*a.length);
                            ind_a10 = (int)(Math.random()*a.length);
                            aux1=s_aux1[0];
                            aux2=s_aux1[1];
                            aux3=s_aux1[2];
                            aux4=s_aux1[3];
                            aux5=s_aux1[4];
                            aux6=s_aux1[5];
                            aux7=s_aux1[6];
                            aux8=s_aux1[7];
                            aux9=s_aux1[8];
                            aux10=s_aux1[9];
                            
                            //utilizando a função random para definir se o valor de área vai ser alterado ou não
                            
                            int rand_if=0;
                            
                            // Each bar is changed with probability 1/2, independently. It can
                            // happen that no bar changes at all.
                            rand_if = (int)(Math.random()*2);
                            if (rand_if == 0){
                                cont1=1;
                                s_aux1[0]=a[ind_a1];
                            }
                            rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont2=1;
                                s_aux1[1]=a[ind_a2];
                            }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont3=1;
                                s_aux1[2]=a[ind_a3];
                            }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont4=1;
                                s_aux1[3]=a[ind_a4];
                            }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont5=1;
                                s_aux1[4]=a[ind_a5];
                            }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont6=1;
                                s_aux1[5]=a[ind_a6];
                            }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont7=1;
                                s_aux1[6]=a[ind_a7];
                             }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont8=1;
                                s_aux1[7]=a[ind_a8];
                             }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                s_aux1[8]=a[ind_a9];
                                cont9=1;
                             }
                             rand_if = (int)(Math.random()*2);
                             if (rand_if == 0){
                                cont10=1;
                                s_aux1[9]=a[ind_a10];
                             }
                            calculos(s_aux1, d_aux1, t_aux1, u_aux1);
                            peso_bramevel_aux1 = calcula_peso_bramevel(s_aux1, d_aux1, densidade_barra);
                            set_vetores_quociente(deslocamento_max, tensao_max, t_aux1, u_aux1, tensao_quoc_aux1, desl_quoc_aux1);
                            fo_aux1 = calcula_fo(peso_bramevel_aux1, tensao_quoc_aux1, desl_quoc_aux1); 
                            if (fo_aux1 != peso_bramevel_aux1){
                                if(cont1==1){
                                    s_aux1[0]=aux1;
                                }
                               if(cont2==1){
                                    s_aux1[1]=aux2;
                               }
                                if(cont3==1){
                                    s_aux1[2]=aux3;
                                }
                                 if(cont4==1){
                                    s_aux1[3]=aux4;
                                }
                                  if(cont5==1){
                                    s_aux1[4]=aux5;
                                  }
                                if(cont6==1){
                                    s_aux1[5]=aux6;
                                }
                                if(cont7==1){
                                    s_aux1[6]=aux7;
                                }
                                if(cont8==1){
                                    s_aux1[7]=aux8;
                                }
                                if(cont9==1){
                                    s_aux1[8]=aux9;
                                }
                                if(cont10==1){
                                    s_aux1[9]=aux10;
                                }    
                            }    
                        }while (fo_aux1 != peso_bramevel_aux1);//enquanto a função objetivo cair numa região inviável ele deve continuar a executar o metodo sem atualizar a solução
                        break;
                    }
                
                }

                // vnd receives the s_aux1 work arrays. It updates them in place only when it
                // improves on the shaken solution's fo.
                dados = vnd (a, s_aux1, fo_aux1, densidade_barra, deslocamento_max, tensao_max, peso_bramevel_aux1, d_aux1, t_aux1, u_aux1, tensao_quoc_aux1, desl_quoc_aux1);
                fo_aux1=dados[0];
                peso_bramevel_aux1=dados[1];
                if(fo_aux1 < fo){
                    fo=fo_aux1;
                    peso_bramevel=peso_bramevel_aux1;
                    for(int i =0; i<10; i++){
                        s[i]=s_aux1[i];
                        d[i]=d_aux1[i];
                        t[i]=t_aux1[i];
                        tensao_quoc[i]=tensao_quoc_aux1[i];
                    }
                    for(int i =0; i<12;i++){
                        u[i]=u_aux1[i];
                        desl_quoc[i]=desl_quoc_aux1[i];
                    }
                    retor[0]=fo_aux1;
                    retor[1]=peso_bramevel_aux1;
                    // Same restart rule as in vnd: after a gain, the shakes go back to the
                    // smallest neighbourhood.
                    k=1;//houve melhora: recomeça pela primeira vizinhança
                    continue;
                }
                k++;
            }
            hora_fim=System.currentTimeMillis();//atualizando o tempo
        }
        return retor;
    }
    
    /**
     * Linear-elastic analysis of a 10-bar, 6-node plane truss. It fills comp with bar lengths (via
     * forma_matrizes), tensao with |axial force| / area, and desl with |nodal displacements|. All
     * internal arrays are 1-based, so index 0 is unused.
     */
    private void calculos(double[] area, double[] comp, double[] tensao, double[] desl){  
        /*--------------------------------------------------------------*
         *        Definição de variáveis                                *
         *--------------------------------------------------------------*
         * f   = vetor das forças nodais                                *
         * a   = vetor das áreas das barras                             *
         * e   = modulo de Young                                        * 
         * sr  = produto da matriz local s pela matriz r                * 
         * rsr = matriz de rigidez do elemento em coordenadas globais   * 
         * sg  = matriz global de rigidez                               * 
         * x,y = coordenadas dos nós                                    * 
         * nno = numero de nós da estrutura                             * 
         * nnc = numero de nós carregados                               * 
         * nel = elemento corrente                                      * 
         * nelm = numero de elementos                                   * 
         * nn  = numero do nó da condição de contorno                   * 
         * ngl = numero de graus de liberdade                           *  
         * no1,no2 = nós extremos do elemento de treliça                * 
         * s   = matriz de rigidez local                                * 
         * r   = matriz de passagem global-local                        * 
         * ic  = vetor de condição de contorno                          *  
         * kk  = vetor de localização de elementos                      * 
         *                                                              * 
         *--------------------------------------------------------------* 
         */
        
        /*declaração de variáveis*/
        
        double f []= new double [21];//vetor das forças nodais
        // Sized beyond need. Only indices 1..4 are used.
        double ue []= new double [19];//vetor dos deslocamentos do elemento em coordenadas locais
        double ueg []= new double [19];//vetor dos deslocamentos do elemento em coordenadas globais
        double [] esf = new double [5];//vetor dos esforços do elemento em coordenadas locais
        double t[]= new double [10];//vetor do esforço normal de cada barra
        double a [] = new double [11];//vetor das áreas das barras  
        
        // Node coordinates, indexed 1..6. Index 0 is padding.
        double x[]= {0, 720, 720, 360, 360, 0 ,0}, y [] = {0, 360, 0, 360, 0 , 360, 0}, zi[]= new double [11];
        // Entries 1..12 hold the global degrees of freedom. Node n has x at 2n-1 and y at 2n.
        double [] u = new double [21];//vetor dos deslocamentos nodais        
        double [][] sg = new double [20][20];//matriz global de rigidez da treliça
        double [][] s = new double [5][5];//matriz local associada a cada barra da treliça
        double [][] r= new double [5][5];//matriz de transformação das coordenadas global para locais de cada barra.
        double[][] sr= new double [5][5];
        double[][] rsr= new double [5][5];
        
        double [] esfg = new double [5];//vetor dos esforços do elemento em coordenadas globais
        double [] reac = new double  [21];//vetor de reações de apoio
        
        int [] ic = new int [51];//vetor das condições de contorno
        
        // Element connectivity. Bar nel runs from node no1[nel] to node no2[nel]. Index 0 is
        // padding.
        int [] no1 = {0, 5, 3, 6, 4, 3, 1, 5, 6, 3, 4};
        int [] no2 = {0, 3, 1, 4, 2 ,4, 2, 4, 3, 2, 1};
        int [] kk = new int [3];
        
        double [] fn = new double [19];//componentes da força aplicada no nó
        // e is an int here and is widened to double when passed to forma_matrizes.
        int nno=6, nelpor=10, ncc=2, nnc=2, ngl= 2*nno, nel=1, nn=0, nelm= nelpor, e=10000;//e = modulo de Young
        
        double dx=0, dy=0, x1=0, cx=0, cy=0, aux=0;
        int i=0, j=0, k=0, l=0, m=0, n=0, k1=0, l1=0;
        
        /* definindo os dados iniciais da matriz da treliça*/
        
        a[0] = 0; 
        for (int i1=0; i1 < nelm; i1 ++){
            a[i1+1] = area[i1];
        }//a[0] não é usado: os elementos são numerados a partir de 1

        /*  Vetores de força nos nós 
         *  GDL 1 -> translação na direção x;
         *  GDL 2 -> translação na direção y; 
        */        
        
        fn[1]=0; //componente na direção x 
        fn[2]=-100; //componente na direção y
        
        nn=2;//posição do nó = 2
        i=1; 
        do{
            // Maps node and direction to a global degree of freedom. Example: node 2, y direction
            // gives 2*(2-1)+2 = 4.
            k=2*(nn-1)+i;
            f[k] = fn[i];
            i++;
        } while(i<= 2);
                
        fn[1]=0;
        fn[2]=-100;
        nn = 4;
        i = 1;   
        do{
            k=2*(nn-1)+i;
            f[k]=fn[i];
            i++;
        } while(i<=2);
        
        //montagem da matriz global de rigidez
        nn=0;
        nel=1;
        
        do{ 
            kk[1]=no1[nel];
            kk[2]=no2[nel];
                    
            // Also refills comp[nel-1]. cx, cy, x1, dx and dy are passed by value, so their
            // assignments there do not come back.
            forma_matrizes(s, r, x, y, a, zi, kk, e, nel, cx, cy, x1, dx, dy, comp);        
            
            /*efetuando o cálculo de multiplicações de matrizes*/
            for(int a1 = 1; a1<=4; a1++){
                for(int b1=1; b1<=4; b1++){
                    sr[a1][b1] =0;
                    for (int c1=1; c1<=4; c1++){
                        sr[a1][b1]= sr[a1][b1] +s[a1][c1]*r[c1][b1];
                    }
                }
            }
            
            // Computes r^T*(s*r), the element stiffness in global coordinates.
            for(int a1 = 1; a1<=4; a1++){
                for(int b1=1; b1<=4; b1++){
                    rsr[a1][b1]=0;
                    for (int c1=1; c1<=4; c1++){
                        rsr[a1][b1]= rsr[a1][b1] +r[c1][a1]*sr[c1][b1];
                    }
                }
            }
            
            //soma a matriz do elemento nas posições correspondentes da matriz global
            for(int a1 = 1; a1<=2;a1++){
                m=2*(kk[a1]-1);
                for(int b1 = 1; b1 <= 2; b1++){
                    n=2*(kk[b1]-1);
                    k1=0;
                        for(int c1= 2*a1-1 ; c1<= 2*a1; c1 ++){
                            k1=k1+1;
                            l1=0;
                            for(int d1=2*b1-1; d1 <=2*b1; d1++){
                                l1=l1+1;
                                sg[m+k1][n+l1] = sg[m+k1][n+l1]+rsr[c1][d1];
                            }
                        }
                }
            }
            nel = nel + 1;   
        }while (nel <= nelm);

        for (int a1=1; a1 <= nno; a1++){
            for (int b1 =1; b1 <= 2; b1++){
                ic[2*(a1-1)+b1] = 0;
            }
        }
                
        /*definindo e tratando as condições de contorno do nó 5*/
        
        nn=5;
        // Node 5 is fully fixed, in both x and y.
        for (int c1 = 1; c1 <= 2; c1++){
            ic[2*(nn-1)+c1] = 1;
        }
        
        i=1;
        while(i<=2){
            // Imposes a zero displacement by clearing row and column l and setting the diagonal to
            // 1. f[l] is 0, since only nodes 2 and 4 are loaded, so the right-hand side keeps a 0
            // there.
            if(ic[2*(nn-1)+i] == 1){
                l=2*(nn-1)+i;
                
                k=1;
                while(k<= ngl){
                    if(k!=l){
                        f[k] = f[k] - (sg[k][l] * f[l]);
                        sg[k][l]=0;
                        sg[l][k]=0;              
                    }
                    k=k+1;
                }
                sg[l][l]=1;
            }
            i++;
        }
                
        /*definindo e tratando as condições de contorno do nó 6*/
        nn=6;
        for (int e1=1; e1 <= 2; e1++){
              ic[2*(nn-1)+e1] = 1;
        }
        
        i=1;
        while(i<=2){
            if(ic[2*(nn-1)+i] == 1){
                l=2*(nn-1)+i;
                
                k=1;
                while(k<= ngl){
                    if(k!=l){
                        f[k] = f[k] - (sg[k][l] * f[l]);
                        sg[k][l]=0;
                        sg[l][k]=0;              
                    }
                    k=k+1;                    
                }
                sg[l][l]=1;
            }
            i++;
        }
        
        // Forward Gaussian elimination without pivoting. It depends on every pivot sg[k-1][k-1]
        // being nonzero, which the unit diagonals at fixed degrees of freedom and positive bar
        // areas provide.
        for (k=2; k <= ngl; k++){
            for (i=k; i <=ngl; i++){
                aux= sg[i][k-1]/sg[k-1][k-1];
                f[i] = f[i]-aux*f[k-1];
                for (j=k; j <=ngl; j++){
                    sg[i][j] = sg[i][j]- aux*sg[k-1][j];
                }
            }
        }    
                
        u[ngl] = f[ngl]/sg[ngl][ngl];
        // Back substitution. For fixed degrees of freedom (ic != 0) this is skipped, and u stays
        // equal to f, which is 0.
        for ( i = ngl-1; i >=1; i--){
            u[i] = f[i];
            if (ic[i]==0){
                for (j=i+1; j <= ngl; j++){
                    u[i] = u[i] - sg[i][j] * u[j];
                }
                u[i] = u[i]/sg[i][i];
            }
        }   
        
        for(int a1=1; a1<= ngl; a1++){
            // Absolute values, so set_vetores_quociente compares magnitudes with the displacement
            // limit.
            desl[a1-1]=Math.abs(u[a1]);
        }
        
        nel=1;
        do{
            kk[1] = no1[nel];
            kk[2] = no2[nel];
            for( i=1; i <=2; i++){
            k = 2*(kk[i]-1);
            l = 0;
                for( j = 2*i-1; j<= 2*i; j++){
                    l = l+1;
                    // Gathers the 4 global displacements of the bar's two end nodes, in the order
                    // x1, y1, x2, y2.
                    ueg[j] = u[k+l];
                }
            }
        
             // Rebuilt because s and r still hold the last element from the assembly pass.
             forma_matrizes(s, r, x, y, a, zi, kk, e, nel, cx, cy, x1, dx, dy, comp);   
        
        /*calculando o esforço de cada barra a partir dos deslocamentos nodais*/
        for(i=1; i<=4; i++){
            ue[i]=0;
            for (j=1; j<=4; j++){
                ue[i]=ue[i] + r[i][j]*ueg[j]; //deslocamentos na configuração local
            }
        }
            
        for (i=1; i<=4; i++){
            esf[i]=0;
            for (j=1; j<=4; j++){
                esf[i]=esf[i]+s[i][j]*ue[j];//esforços nos nós da barra na configuração local
            }
        }
    
        // esf[3] is the local axial force at the second end. Its sign (tension or compression) is
        // dropped.
        t[nel-1]= Math.abs(esf[3]);//esforço normal da barra, em módulo
        
        for(i=1; i<=4; i++){
            esfg[i]=0;
            for (j=1; j<=4; j++){
                esfg[i]=esfg[i]+esf[j]*r[j][i];//esforços nos nós na configuração global
            }
        }
                        
            for(i=1; i<=2; i++){
                for(j =1; j <= 2; j++){
                    // Accumulates bar end forces only at fixed degrees of freedom. reac is not
                    // used outside this method.
                    if(ic[2*(kk[i]-1)+j] != 0){//loop que fornece as reações de apoio
                    m=2*(kk[i]-1)+j;
                    n=2*(i-1)+j;
                    reac[m] = reac[m]+esfg[n];
                    }
                }
            }
            nel = nel + 1;
        }while(nel <= nelm);
        
        for (int a1= 0; a1 < nelm ; a1++){
            // Stress is force divided by area, using the original 0-based areas. An area of zero
            // would give an infinite or NaN stress.
            tensao[a1]=t[a1]/area[a1];//definindo o vetor de tensões a partir das áreas e esforços
        }  
    } 
      
    /**
     * Builds the bar's local stiffness s and the rotation r, and stores the bar's length in
     * comp[nel-1]. Example: bar 7 (node 5 to node 4) has dx = 360 and dy = -360, which gives a
     * length of about 509.1.
     */
    private static void forma_matrizes(double[][] s, double[][] r, double[] x, double[] y, double[] a, double[] zi, int[] kk, double e, int nel, double cx, double cy, double x1, double dx, double dy, double comp[]) {
        dx=x[kk[2]]-x[kk[1]];
        dy=y[kk[2]]-y[kk[1]];
        x1= Math.sqrt(dx*dx+dy*dy);
        comp[nel-1]=x1;
        cx=dx/x1;
        cy=dy/x1;
        
        //definindo as matrizes de rigidez
        
        for(int a1 =1; a1<= 4; a1++){
            for(int b1 =1; b1<= 4; b1++){
                s[a1][b1] =0;
                r[a1][b1]=0;
            }
        }
        
        r[1][1]=cx;
        r[1][2]=cy;
        r[2][1]=-cy;
        r[2][2]=cx;
        
        r[3][3]=cx;
        r[4][4]=cx;
        r[3][4]=cy;
        r[4][3]=-cy;
        
        // Axial stiffness E*A/L. Example: 10000 * 1.62 / 360 = 45. Only the axial degrees of
        // freedom (1 and 3) get stiffness, as fits a truss bar.
        s[1][1] = e*a[nel]/x1;
        s[1][3] = -e*a[nel]/x1;
        s[3][3] = e*a[nel]/x1;
        
        // Mirrors the upper triangle, so s is symmetric.
        for(int a1=2; a1 <= 4; a1++){
            for(int b1=1; b1 <= a1-1; b1++){
                s[a1][b1]=s[b1][a1];
            }
        }
    }
}
